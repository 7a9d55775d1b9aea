/*
 * Implements many unrelated callback interfaces in one class. The constructor picks a type code
 * that says which role the instance plays, and value holds the object that role works on. Methods
 * shared by several roles switch on type and send unmatched codes to a default branch; the rest
 * cast value straight to the single type they expect. So each method must only be called on a
 * holder whose type matches the cast it makes. The ContinuousLoader methods treat value as an
 * array of loaders and combine their results.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.JsonWriter;
import android.webkit.WebView;

import com.google.android.gms.ads.h5.OnH5AdsEventListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzs;

import crypto.KeyFormatFactory;

import java.io.IOException;
import java.security.interfaces.ECPrivateKey;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MultiTypeHolder
        implements ResultCallback, ContinuousLoader, InitializationStatus, OnH5AdsEventListener, BundleConsumer,
        PlaybackStateListener, JsonWritable, BodyProvider, EventDispatcher, AdShower, SignalConnector, AdEventSink,
        ReleaseListener, FutureSource, ValueConsumer {

    /**
     * Role code, set once by the constructor and read by every switch in this class.
     */
    public final int type;

    /**
     * Object the role acts on; its runtime class must match the casts made for type.
     */
    public Object value;

    /**
     * With a bare code, value gets EmptyValue.INSTANCE unless the code is 4, which leaves value
     * null.
     */
    public MultiTypeHolder(int type) {
        this.type = type;
        if (type != 4) {
            value = EmptyValue.INSTANCE;
        }
    }

    public MultiTypeHolder(KeyFormatFactory media) { // 28
        type = 28;
        value = media;
    }

    public MultiTypeHolder(com.google.android.gms.internal.ads.p4_2 p4) { // 21
        type = 21;
        value = p4;
    }

    public MultiTypeHolder(ConfigSource config) { // 24
        type = 24;
        value = config;
    }

    public MultiTypeHolder(RewardedAdHolder adError) { // 20
        type = 20;
        value = adError;
    }

    public MultiTypeHolder(ResultTracker omAdManager) { // 1
        type = 1;
        value = omAdManager;
    }

    public MultiTypeHolder(ListenerHolder listenerHolder) { // 16
        type = 16;
        value = listenerHolder;
    }

    public MultiTypeHolder(EngineLoader playheadController) { // 7
        type = 7;
        value = playheadController;
    }

    public MultiTypeHolder(LoadRequest request) { // 23
        type = 23;
        value = request;
    }

    public MultiTypeHolder(EngineTask rewardedVideo) { // 8
        type = 8;
        value = rewardedVideo;
    }

    public MultiTypeHolder(LoadCallbacks interstitialActivity) { // 17
        type = 17;
        value = interstitialActivity;
    }

    public MultiTypeHolder(ECPrivateKey keys) { // 29
        type = 29;
        value = keys;
    }

    public MultiTypeHolder(ContinuousLoader[] mediaPeriods) { // 2
        type = 2;
        value = mediaPeriods;
    }

    public MultiTypeHolder(JSONObject json) { //26
        type = 26;
        value = json;
    }

    public MultiTypeHolder(byte[] body) { // 11
        type = 11;
        value = body;
    }

    /**
     * Expects type 18. Under the connector's lock, a connect starts only from state 1 or 3: it
     * moves to state 3, marks connecting, stores the nonce, starts the client and passes a
     * ConnectorTask with the connection executor to the future. Any other state gets a new result
     * wrapping ConnectionError(2).
     */
    @Override
    public ListenableResult connect(com.google.android.gms.internal.ads.r1_2 request) { // 18
        com.google.android.gms.internal.ads.k1_2 controller = (com.google.android.gms.internal.ads.k1_2) value;
        ServiceConnector webviewController = (ServiceConnector) controller.u;
        String nonce = request.B;
        synchronized (webviewController.lock) {
            if (webviewController.state == 1 || webviewController.state == 3) {
                // A second call while a connect is in progress returns the same future, so
                // concurrent callers share one attempt.
                if (webviewController.connecting) {
                    return webviewController.future;
                }
                webviewController.state = 3;
                webviewController.connecting = true;
                webviewController.requestId = nonce;
                webviewController.client.checkAvailabilityAndConnect();
                webviewController.future.s.a(new ConnectorTask(webviewController, 1), AdExecutors.connectionExecutor);
                return webviewController.future;
            }
            return new com.google.android.gms.internal.ads.y8_2<>(new ConnectionError(2));
        }
    }

    public MultiTypeHolder(RevisionRecovery recoverRevision) { // 22
        type = 22;
        value = recoverRevision;
    }

    public MultiTypeHolder(WebView webView) { // 6
        type = 6;
        value = webView;
    }

    public MultiTypeHolder(com.google.android.gms.internal.ads.g5_2 signalState) { // 25
        type = 25;
        value = signalState;
    }

    public MultiTypeHolder(com.google.android.gms.internal.ads.j0_2 adManager) { // 5
        type = 5;
        value = adManager;
    }

    public MultiTypeHolder(com.google.android.gms.internal.ads.e2_2 future) { // 19
        type = 19;
        value = future;
    }

    public MultiTypeHolder(String s) { // 10
        type = 10;
        value = s;
    }

    public MultiTypeHolder(com.google.android.gms.internal.ads.k1_2 controller) { // 18
        type = 18;
        value = controller;
    }

    public MultiTypeHolder(com.google.android.gms.internal.ads.l2_2 state) { // 12
        type = 12;
        value = state;
    }

    public MultiTypeHolder(AdEvent event) { // 15
        type = 15;
        value = event;
    }

    public MultiTypeHolder(LoadedAd event) { // 14
        type = 14;
        value = event;
    }

    public MultiTypeHolder(AdShowException adFailure) { // 13
        type = 13;
        value = adFailure;
    }

    public MultiTypeHolder(PendingEvent info) { // 27
        type = 27;
        value = info;
    }

    public MultiTypeHolder(Bundle bundle) { // 9
        type = 9;
        value = bundle;
    }

    public MultiTypeHolder(AdSession session) { // 0
        type = 0;
        value = session;
    }

    /**
     * Repeats passes over the loaders until a pass makes no progress, and returns true if any pass
     * did. Each pass recomputes the earliest next load position and stops at once when no loader
     * has one.
     */
    @Override
    public boolean continueLoading(long positionUs) {
        boolean madeProgress = false;
        while (true) {
            long nextLoadPositionUs = getNextLoadPositionUs();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress;
            }
            boolean madeProgressThisIteration = false;
            for (ContinuousLoader loader : (ContinuousLoader[]) value) {
                long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
                boolean isAtNextLoadPosition = loaderNextLoadPositionUs == nextLoadPositionUs;
                // A loader continues if it is at that earliest position, or if its own position is
                // known and not past positionUs. Example: loaders at 1000 and 5000 with positionUs
                // 3000 mean only the first continues in that pass.
                if (isAtNextLoadPosition
                        || (loaderNextLoadPositionUs != Long.MIN_VALUE
                            && loaderNextLoadPositionUs <= positionUs)) {
                    madeProgressThisIteration |= loader.continueLoading(positionUs);
                }
            }
            madeProgress |= madeProgressThisIteration;
            if (!madeProgressThisIteration) {
                return madeProgress;
            }
        }
    }

    @Override
    public void consume(Object o) {
        // Types 1, 17 and 21 have cases; every other type is taken to hold a g5_2 and to receive a
        // SignalSource.
        switch (type) {
            case 1: // ResultTracker
                // The Void result is only cast; success is reported as true.
                Void unused = (Void) o;
                ResultTracker tracker = (ResultTracker) value;
                tracker.listener.onResult(true);
                return;
            case 17: // LoadCallbacks
                LoadResult adError = (LoadResult) o;
                LoadCallbacks activity = (LoadCallbacks) value;
                ((SuccessListener) activity.successListener).onSuccess(adError);
                return;
            case 21: // p4_2
                // Sets c from the payload and calls notifyDelivered while holding value's monitor,
                // the same lock that release takes for this type.
                synchronized ((com.google.android.gms.internal.ads.p4_2) value) {
                    ((com.google.android.gms.internal.ads.p4_2) value).c = ((LoadedAd) o).payload;
                    ((LoadedAd) o).notifyDelivered();
                }
                return;
            default:
                SignalSource signalSource = (SignalSource) o;
                // Stores and starts the signal source under the g5_2 monitor, the same lock that
                // release takes when it clears y.
                synchronized ((com.google.android.gms.internal.ads.g5_2) value) {
                    ((com.google.android.gms.internal.ads.g5_2) value).y = signalSource;
                    ((com.google.android.gms.internal.ads.g5_2) value).y.start();
                }
        }
    }

    @Override
    public void dispatchEvent(Object o) {
        // Types 7, 8, 13, 14, 15 and 23 have cases; the default expects value to be a
        // PendingEvent, as the type 27 constructor sets it.
        switch (type) {
            case 7: // EngineLoader
                EngineEvent engineEvent = (EngineEvent) o;
                zze.zza("Releasing engine reference.");
                ((EngineLoader) value).engine.release();
                return;
            case 8: // EngineTask
                EngineCallback engineCallback = (EngineCallback) o;
                ((TaskExecutor) AdExecutors.eventExecutor).execute(() -> {
                    engineCallback.onEngineReady(((EngineTask) value));
                });
                return;
            case 13: // AdShowException
                AdFailureListener failureListener = (AdFailureListener) o;
                failureListener.onAdFailed(com.google.android.gms.internal.ads.k_2.l(12, ((AdShowException) value).getMessage(), null));
                return;
            case 14: // LoadedAd
                AdLoadListener loadListener = (AdLoadListener) o;
                loadListener.onAdLoaded(((LoadedAd) value));
                return;
            case 15: // AdEvent
                AdEvent event = (AdEvent) value;
                AdEventHandler eventHandler = (AdEventHandler) o;
                eventHandler.handle(event);
                return;
            case 23: // LoadRequest
                LoadRequest load = (LoadRequest) value;
                LoadObserver loadObserver = (LoadObserver) o;
                loadObserver.onLoad(load);
                return;
            default: // PendingEvent
                PendingEvent info = (PendingEvent) value;
                PendingEventListener eventListener = (PendingEventListener) o;
                // The payload is cast to r5_2 and delivered together with the event's key.
                eventListener.onEvent((com.google.android.gms.internal.ads.r5_2) info.payload, info.key);
                return;
        }
    }

    @Override
    public Body getBody() { // 11
        byte[] data = (byte[]) value;
        return new ByteArrayBody<>(data);
    }

    @Override
    public ListenableResult getEmptyResult() {
        return com.google.android.gms.internal.ads.u_2.b(null);
    }

    @Override
    public long getBufferedPositionUs() {
        // Smallest buffered position among loaders that report one. Long.MIN_VALUE comes back if
        // none do or the array is empty. Example: 2000, MIN_VALUE and 1500 give 1500.
        long bufferedPositionUs = Long.MAX_VALUE;
        for (ContinuousLoader loader : (ContinuousLoader[]) value) {
            long readBufferedPositionUs = loader.getBufferedPositionUs();
            if (readBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, readBufferedPositionUs);
            }
        }
        return bufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPositionUs;
    }

    @Override
    public Map getAdapterStatusMap() { // 5
        com.google.android.gms.internal.ads.j0_2 status = (com.google.android.gms.internal.ads.j0_2) value;
        HashMap map = new HashMap<>();
        map.put("com.google.android.gms.ads.MobileAds", new AdapterStatusInfo());
        return map;
    }

    @Override
    public long getNextLoadPositionUs() {
        // Same minimum rule as the buffered position; continueLoading reads Long.MIN_VALUE as
        // nothing left to load.
        long nextLoadPositionUs = Long.MAX_VALUE;
        for (ContinuousLoader loader : (ContinuousLoader[]) value) {
            long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
            if (loaderNextLoadPositionUs != Long.MIN_VALUE)
                nextLoadPositionUs = Math.min(nextLoadPositionUs, loaderNextLoadPositionUs);
        }
        return nextLoadPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : nextLoadPositionUs;
    }

    @Override
    public void onError(Throwable cause) {
        // Type 1 reports false to the tracker; every other type is treated as LoadCallbacks and
        // reports failure with true. cause is not passed on.
        switch (type) {
            case 1:
                ResultTracker tracker = (ResultTracker) value;
                tracker.listener.onResult(false);
                return;
            default:
                LoadCallbacks activity = (LoadCallbacks) value;
                ((FailureListener) activity.failureListener).onFailure(true);
                return;
        }
    }

    @Override
    public void release() {
        switch (type) {
            case 16: // ListenerHolder
                ((ListenerHolder) value).listeners.forEachListener(AdEventListener::onAdEvent);
                return;
            case 21: // p4_2
                // The empty block only waits until any thread inside consume's type 21 section has
                // left.
                synchronized ((com.google.android.gms.internal.ads.p4_2) value) {

                }
                return;
            default: // g5_2
                synchronized ((com.google.android.gms.internal.ads.g5_2) value) {
                    ((com.google.android.gms.internal.ads.g5_2) value).y = null;
                }
                return;
        }
    }

    @Override
    public boolean isLoading() {
        // Returns true as soon as one loader is loading, and false for an empty array.
        for (ContinuousLoader loader : (ContinuousLoader[]) value) {
            if (loader.isLoading()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void seekTo(long positionUs) {
        for (ContinuousLoader loader : (ContinuousLoader[]) value) {
            loader.seekTo(positionUs);
        }
    }

    @Override
    public void showAd(boolean immersiveMode, Context context, AdShowListener listener) throws AdShowException {
        // Type 19 shows the overlay built from the future's result; any other type is treated as a
        // RewardedAdHolder.
        switch (type) {
            case 19: // e2_2
                com.google.android.gms.internal.ads.e2_2 future = (com.google.android.gms.internal.ads.e2_2) value;
                try {
                    zzs.zzb();
                    zzm.zza(context, (AdOverlayInfoParcel) future.get(), true);
                } catch (Exception e) {
                    // Failures to show the overlay are ignored.
                }
                return;
            default: // RewardedAdHolder
                RewardedAdHolder rewardedAdContainer = (RewardedAdHolder) value;
                try {
                    ((MediationAdapter) rewardedAdContainer.adapter).setImmersiveMode(immersiveMode);
                    MediationAdapter adapter = (MediationAdapter) rewardedAdContainer.adapter;
                    try {
                        adapter.delegate.zzp();
                        return;
                    } catch (Throwable e) {
                        // Any Throwable from the delegate is wrapped in AdapterException, so the
                        // outer catch logs it and rethrows it as an AdShowException built from its
                        // cause.
                        throw new AdapterException(e);
                    }
                } catch (AdapterException e) {
                    AdLog.warn("Cannot show rewarded video.", e);
                    throw new AdShowException(e.getCause());
                }
        }
    }

    @Override
    public void setPlaybackState(boolean playing, long positionUs) { // 12
        PlaybackListener playbackListener = ((com.google.android.gms.internal.ads.l2_2) value).F;
        if (playbackListener != null) {
            playbackListener.onPlaybackState(playing, positionUs);
        }
    }

    /**
     * Expects type 28: it parses the serialized bytes, runs validateFormat on the result, then
     * builds the key from that same message.
     */
    public ProtoMessage prepareSource(SerializedBytes loadEventInfo) { // 28
        KeyFormatFactory media = (KeyFormatFactory) value;
        ProtoMessage next = media.parseFormat(loadEventInfo);
        media.validateFormat(next);
        return (ProtoMessage) media.createKey(next);
    }

    @Override
    public void onH5AdsEvent(String event) { // 6
        WebView webView = (WebView) value;
        int v = WebViewSupport.level;
        webView.evaluateJavascript(event, null);
    }

    @Override
    public void writeJson(JsonWriter jsonWriter) throws IOException { // 10
        String error = (String) value;
        Object data = LogConfig.config;
        jsonWriter.name("params").beginObject();
        if (error != null) {
            jsonWriter.name("error_description").value(error);
        }
        jsonWriter.endObject();
    }

    @Override
    public void writeToBundle(BundleTarget bundle) { // 9
        bundle.putBundle(((Bundle) value));
    }

    /**
     * Expects type 26. media_type 0 maps to 2, 1 maps to 1, and any other value maps to 3,
     * including a missing key, which optInt reads as -1.
     */
    public int getMediaType() { // 26
        JSONObject json = (JSONObject) value;
        int type = json.optInt("media_type", -1);
        if (type == 0) {
            return 2;
        } else if (type != 1) {
            return 3;
        } else {
            return 1;
        }
    }
}
