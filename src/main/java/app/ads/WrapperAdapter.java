/*
 * Adapts one wrapped payload object to many ad, media and reporting callback interfaces. Each
 * constructor fixes a kind code and stores the payload, and each interface method casts the
 * payload to the type it needs; methods shared by several kinds switch on kind, so a call expects
 * the payload type stored by the matching constructor. Two methods parse bytes: one peeks ID3 tags
 * from a media input, using the payload's reader as a 10-byte header buffer, and one reads caption
 * service descriptors into track formats. The rest forward a call to the payload or to an object
 * reachable from it.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Shared implementation of many callbacks; {@code kind} selects which behaviour runs
 * against the wrapped {@code payload}.
 */
public final class WrapperAdapter implements FutureListener, DisplayRequester, TaskFactory, InitializationStatus,
        FlagConfigSource, TouchListener, InitializationCompleteCallback, RewardItem, ByteSourceFactory,
        ListenerAction, JsonSnapshot, ReportContributor, TriggerListener, zzf, RequestFactory, AdClickHandler,
        AdEventHandler {
    /**
     * Set once per instance. Only the methods that serve several kinds read it, and a value no
     * case matches falls to that method's default branch.
     */
    public final int kind;
    /**
     * Its class depends on kind and every method casts it without a check, so callers must use
     * only the methods that match the kind they constructed.
     */
    public final Object payload;

    /**
     * Kind 4 gets an empty CopyOnWriteArrayList, which removeListener walks. Any other kind passed
     * here gets a ByteReader built with 10 and 0, and parseId3Tag fills its array with each
     * 10-byte tag header.
     */
    public WrapperAdapter(int kind, DefaultConstructorMarker marker) {
        this.kind = kind;
        if (kind != 4) {
            payload = new ByteReader(10, 0);
            return;
        }
        payload = new CopyOnWriteArrayList<>();
    }

    /**
     * Builds a new zza from freshly created components, one of them wrapping a y1_2 made with 2,
     * and passes null as the last argument. Nothing is cached, so each call returns a separate
     * instance.
     */
    public static final zza createDefaultAdManager() {
        return new zza(new SignalComponent(), new TrackingComponent(),
                new ObserverComponent(new com.google.android.gms.internal.ads.y1_2(2)), new PolicyComponent(),
                new StoreComponent(), new ConfigComponent(), null);
    }

    @Override
    public void onSuccess(Object o) {
        // Kinds 2, 20 and 23 have their own branches. Every other kind, including 28, treats the
        // payload as the h5_2 holder.
        switch (kind) {
            case 2:
                {
                    // The callback fires the same way whichever Boolean arrives.
                    Boolean result = (Boolean) o;
                    ((CompletionNotifier) this.payload).callback.onComplete();
                    return;
                }
            case 20:
                {
                    SessionInfo session = (SessionInfo) o;
                    ((SessionTracker) this.payload).listener.onSession(session);
                    return;
                }
            // Here the success value carries the work itself: it must be a DeferredAction, and the
            // payload is not used.
            case 23:
                ((DeferredAction) o).perform();
                return;
            default:
                {
                    ActiveOperation operation = (ActiveOperation) o;
                    // Locks on the holder, so storing and starting the operation cannot interleave
                    // with the kind-28 branch of onTrigger, which clears v under the same monitor.
                    synchronized ((com.google.android.gms.internal.ads.h5_2) this.payload) {
                        com.google.android.gms.internal.ads.h5_2 owner =
                                (com.google.android.gms.internal.ads.h5_2) this.payload;
                        owner.v = operation;
                        // begin runs on the field just assigned while the lock is still held, so a
                        // concurrent clear cannot null it in between.
                        owner.v.begin();
                        return;
                    }
                }
        }
    }

    @Override
    public void requestDisplay(DisplayConsumer consumer) {
        consumer.onDisplay(((WindowManager) payload).getDefaultDisplay());
    }

    @Override
    public LoadTask createTask(LoadParams params) {
        return ((com.google.android.gms.internal.ads.u4_2) payload).c(params);
    }

    @Override
    public PendingRequest createRequest(com.google.android.gms.internal.ads.r1_2 request) {
        // The k1_2 payload's v provider is asked for its instance on every call, and the request's
        // B field is what gets submitted.
        return ((RequestService) ((InstanceProvider) ((com.google.android.gms.internal.ads.k1_2) payload).v).get())
                .submit(request.B);
    }

    /** Peeks consecutive ID3 tags; the first one is decoded, later ones are skipped. */
    public TagMetadata parseId3Tag(MediaInput input, FrameFilter frameFilter) throws EOFException {
        // metadata stays null until a tag decodes. peekedLength adds up the full size of every ID3
        // tag seen, whether it was decoded or not.
        TagMetadata metadata = null;
        int peekedLength = 0;
        // Each pass handles one tag. The loop ends at the first peek that reaches end of input, or
        // at bytes that are not an ID3 header.
        while (true) {
            int frameHeaderSize;
            try {
                byte[] headerBytes = ((ByteReader) payload).data;
                DefaultMediaInput peekInput = (DefaultMediaInput) input;
                // Reset on every pass, because a version 2 tag lowers it to 6 further down.
                frameHeaderSize = 10;
                peekInput.peekFully(headerBytes, 0, 10, false);
            } catch (EOFException e) {
                break;
            }
            ((ByteReader) payload).setPosition(0);
            // 4801587 is "ID3" read as a 24-bit value
            if (((ByteReader) payload).readUnsignedInt24() != 4801587) {
                break;
            }
            ((ByteReader) payload).skip(3);
            // skip(3) passes the version, revision and flags bytes. The next four bytes are
            // synchsafe, with 7 useful bits each, so bytes 00 00 02 01 give 2*128 + 1 = 257.
            int tagSize = ((ByteReader) payload).readSynchSafeInt();
            // The stated size excludes the 10-byte header, so 257 gives a total tag length of 267.
            int tagLength = tagSize + 10;
            parseTag: {
                // A tag is decoded only while no earlier tag has produced metadata; after that,
                // later tags are skipped by advancing the peek position past their bodies. A tag
                // that fails to decode leaves metadata null, so the next tag gets its own attempt.
                if (metadata == null) {
                    // Builds one buffer that holds the header already peeked, followed by the
                    // newly peeked body, so the decoder sees the whole tag from offset 0.
                    byte[] tagData = new byte[tagLength];
                    System.arraycopy(((ByteReader) payload).data, 0, tagData, 0, 10);
                    ((DefaultMediaInput) input).peekFully(tagData, 10, tagSize, false);
                    int marker = TagDecoder.tagMarker;
                    ArrayList list = new ArrayList<>();
                    ByteReader reader = new ByteReader(tagData, tagLength);
                    int remaining = reader.bytesLeft();
                    // Starts true. It becomes false only when the first frame validation passes,
                    // and it stays true when only the version 4 retry succeeds.
                    boolean useFallbackFrameSize = true;
                    TagHeader header;
                    readHeader: {
                        // Every header path that cannot be parsed ends with header null, which
                        // gives null metadata for this tag.
                        if (remaining >= 10) {
                            int id = reader.readUnsignedInt24();
                            if (id == 4801587) {
                                int majorVersion = reader.readUnsignedByte();
                                reader.skip(1);
                                int flags = reader.readUnsignedByte();
                                int framesSize = reader.readSynchSafeInt();
                                // For version 2, flag bit 0x40 rejects the tag; otherwise the
                                // stated size is used as it is.
                                if (majorVersion == 2) {
                                    if ((flags & 0x40) != 0) {
                                        header = null;
                                        break readHeader;
                                    }
                                } else if (majorVersion == 3) {
                                    // In version 3 the 4-byte extended header size does not count
                                    // its own size field, which is why framesSize loses an extra
                                    // 4.
                                    if ((flags & 0x40) != 0) {
                                        int extendedHeaderSize = reader.readInt();
                                        reader.skip(extendedHeaderSize);
                                        framesSize -= extendedHeaderSize + 4;
                                    }
                                } else {
                                    // Only major versions 2, 3 and 4 are accepted.
                                    if (majorVersion != 4) {
                                        header = null;
                                        break readHeader;
                                    }
                                    // In version 4 the synchsafe extended header size includes its
                                    // own 4 bytes. Only the size minus 4 is left to skip, and the
                                    // whole size comes off framesSize.
                                    if ((flags & 0x40) != 0) {
                                        int extendedHeaderSize = reader.readSynchSafeInt();
                                        reader.skip(extendedHeaderSize - 4);
                                        framesSize -= extendedHeaderSize;
                                    }
                                    // Flag 0x10 marks a 10-byte footer, which is not frame data.
                                    if ((flags & 0x10) != 0) {
                                        framesSize -= 10;
                                    }
                                }
                                // The tag-wide unsynchronization flag 0x80 is honoured only below
                                // version 4.
                                boolean unsynchronized = majorVersion < 4 && (flags & 0x80) != 0;
                                header = new TagHeader(majorVersion, unsynchronized, framesSize);
                            } else {
                                String hex = String.format("%06X", id);
                                if (hex.length() != 0) {
                                    "Unexpected first three bytes of ID3 tag header: 0x".concat(hex);
                                }
                                header = null;
                            }
                        } else {
                            header = null;
                        }
                    }
                    if (header != null) {
                        int start = reader.getPosition();
                        // Version 2 frame headers are 6 bytes, a 3-byte id and a 3-byte size,
                        // rather than 10.
                        if (header.majorVersion == 2) {
                            frameHeaderSize = 6;
                        }
                        int size = header.framesSize;
                        // Undoing unsynchronization can shrink the data, so the returned size
                        // replaces framesSize before the limit is set.
                        if (header.unsynchronized) {
                            size = TagDecoder.removeUnsynchronization(reader, size);
                        }
                        // Caps reading at the end of the frame data, so a footer after it is not
                        // parsed as frames.
                        reader.setLimit(start + size);
                        // Frames are first validated in the tag's own layout. A version 4 tag that
                        // fails gets one retry with the fallback flag set, and if that also fails
                        // the tag gives null metadata.
                        if (!TagDecoder.validateFrames(reader, header.majorVersion, frameHeaderSize, false)) {
                            if (header.majorVersion != 4
                                    || !TagDecoder.validateFrames(reader, 4, frameHeaderSize, true)) {
                                metadata = null;
                                break parseTag;
                            }
                        } else {
                            useFallbackFrameSize = false;
                        }
                        // Decodes frames until fewer bytes than one frame header remain. Null
                        // results are left out of the list.
                        while (reader.bytesLeft() >= frameHeaderSize) {
                            TagFrame frame = TagDecoder.decodeFrame(header.majorVersion, reader,
                                    useFallbackFrameSize, frameHeaderSize, frameFilter);
                            if (frame != null) {
                                list.add(frame);
                            }
                        }
                        // A tag whose frames all come back null still gives metadata, holding an
                        // empty list.
                        metadata = new TagMetadata(list);
                    } else {
                        metadata = null;
                    }
                } else {
                    ((DefaultMediaInput) input).advancePeekPosition(tagSize, false);
                }
            }
            // Runs for decoded, failed and skipped tags alike, so with one 267-byte tag
            // peekedLength ends at 267.
            peekedLength += tagLength;
        }
        // Rewinds the peek position, then moves it forward by the total tag length, so it ends
        // just past the last ID3 tag seen.
        input.resetPeekPosition();
        ((DefaultMediaInput) input).advancePeekPosition(peekedLength, false);
        return metadata;
    }

    @Override
    public int getAmount() {
        // A null payload and a RemoteException from the remote item both give 0; the exception is
        // logged as a warning.
        RemoteRewardItem item = (RemoteRewardItem) this.payload;
        if (item != null) {
            try {
                return item.getAmount();
            } catch (RemoteException e) {
                AdLogger.warn("Could not forward getAmount to RewardItem", e);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public String getType() {
        // Works like getAmount, with null as the fallback.
        RemoteRewardItem item = (RemoteRewardItem) this.payload;
        if (item != null) {
            try {
                return item.getType();
            } catch (RemoteException e) {
                AdLogger.warn("Could not forward getType to RewardItem", e);
                return null;
            }
        }
        return null;
    }

    @Override
    public void contribute(ReportBuilder builder) {
        // Kind 19 writes the session id into the report's client info. Every other kind writes the
        // stored ReportStatus.
        switch (kind) {
            case 19:
                {
                    SessionInfo session = (SessionInfo) this.payload;
                    // Both builders start from the builder's current content, so fields other than
                    // the client id carry over.
                    ReportContentBuilder contentBuilder = builder.getContent().toBuilder();
                    ClientInfoBuilder clientBuilder = builder.getContent().getClientInfo().toBuilder();
                    String id = ((SessionDetails) session.source.value).id;
                    // A builder marked built gets copyOnWrite and has its flag cleared before its
                    // instance changes. Because the flag is cleared, this happens at most once per
                    // builder.
                    if (clientBuilder.built) {
                        clientBuilder.copyOnWrite();
                        clientBuilder.built = false;
                    }
                    ClientInfo.setId(clientBuilder.instance, id);
                    if (contentBuilder.built) {
                        contentBuilder.copyOnWrite();
                        contentBuilder.built = false;
                    }
                    // The client info is built only after its id is set, then placed into the
                    // content, and the content builder is written back last.
                    ReportContent.setClientInfo(contentBuilder.instance, clientBuilder.build());
                    builder.setContent(contentBuilder);
                    return;
                }
            default:
                {
                    // Only the status field changes; the rest of the request stays as it was.
                    ReportStatus status = (ReportStatus) this.payload;
                    if (builder.built) {
                        builder.copyOnWrite();
                        builder.built = false;
                    }
                    ReportRequest.setStatus(builder.instance, status);
                    return;
                }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // Kinds 2 and 20 ignore failures. Every other kind treats the payload as a
        // DelayedBannerAd.
        switch (kind) {
            case 2:
            case 20:
                return;
            default:
                {
                    // The error is built from the throwable and the ad request's config extras,
                    // then sent to the dispatcher inside a ListenerCall created with 0.
                    AdErrorInfo error = com.google.android.gms.internal.ads.k_2.h(e,
                            ((DelayedBannerAd) payload).adRequest.getConfig().extras);
                    ((AdEventDispatcher) ((DelayedBannerAd) payload).dispatcher).dispatch(new ListenerCall(error, 0));
                    // After dispatch, the error code and the throwable are also passed to e_2.b
                    // under the label DelayedBannerAd.onFailure.
                    com.google.android.gms.internal.ads.e_2.b(error.code, e, "DelayedBannerAd.onFailure");
                    return;
                }
        }
    }

    /**
     * Returns this adapter so calls can be chained.
     */
    public WrapperAdapter setCallback(ResultListener callback) {
        ((com.google.android.gms.internal.ads.b3_2) this.payload).t = callback;
        return this;
    }

    public void dispatchState(boolean playing, long positionUs) {
        // When the E listener is null, the state update does nothing.
        PlaybackStateListener listener = ((com.google.android.gms.internal.ads.j2_2) payload).E;
        if (listener != null) {
            listener.onStateChanged(playing, positionUs);
        }
    }

    public void removeListener(com.google.android.gms.internal.ads.v9 listener) {
        // CopyOnWriteArrayList iterates over a snapshot, so removing entries inside the loop
        // neither throws nor skips any. Every entry holding this exact listener, compared by
        // identity, is removed.
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) payload) {
            if (entry.listener == listener) {
                entry.removed = true;
                ((CopyOnWriteArrayList) payload).remove(entry);
            }
        }
    }

    /** Reads caption service descriptors (tag 134) into CEA-608/708 track formats. */
    public List<TrackFormat> parseCaptionTracks(com.google.android.gms.internal.ads.h_2 descriptor) {
        ByteReader reader = new ByteReader((byte[]) descriptor.u, 0, null);
        // The payload list is returned when no tag-134 descriptor appears. Each such descriptor
        // replaces the result with a new list, so the last one wins.
        List tracks = (List) this.payload;
        while (reader.bytesLeft() > 0) {
            int tag = reader.readUnsignedByte();
            int length = reader.readUnsignedByte();
            // The end of each descriptor is worked out before its body is read, so any bytes the
            // body does not use are skipped.
            int next = reader.getPosition() + length;
            if (tag == 134) {
                ArrayList list = new ArrayList<>();
                tracks = list;
                // The service count is the low 5 bits, so there are at most 31 services. For
                // example, a length of 7 with a count of 1 covers 1 count byte plus 3 language, 1
                // flags, 1 extra and 1 skipped byte.
                int count = reader.readUnsignedByte() & 0x1f;
                for (int n = 0; n < count; n++) {
                    String language = reader.readString(3, TextCharsets.defaultCharset);
                    int flags = reader.readUnsignedByte();
                    // Bit 0x80 marks a digital CEA-708 service whose channel is the low 6 bits;
                    // otherwise the service is CEA-608 with channel fixed at 1.
                    int digital = flags & 0x80;
                    int channel;
                    String mimeType;
                    if (digital != 0) {
                        channel = flags & 0x3f;
                        mimeType = "application/cea-708";
                    } else {
                        mimeType = "application/cea-608";
                        channel = 1;
                    }
                    byte extraFlags = (byte) reader.readUnsignedByte();
                    reader.skip(1);
                    // Only 708 services get initialization data: a single byte, 1 when bit 0x40 of
                    // the extra flags is set and 0 otherwise.
                    List initData = digital != 0
                            ? Collections.singletonList((extraFlags & 0x40) != 0 ? new byte[]{1} : new byte[]{0})
                            : null;
                    TrackFormatBuilder formatBuilder = new TrackFormatBuilder();
                    formatBuilder.mimeType = mimeType;
                    formatBuilder.language = language;
                    formatBuilder.channel = channel;
                    formatBuilder.initData = initData;
                    list.add(new TrackFormat(formatBuilder));
                }
            }
            // Moves to the precomputed end whatever the tag was, which also skips every descriptor
            // other than 134.
            reader.setPosition(next);
        }
        return tracks;
    }

    @Override
    public void onInitializationFailed(String error) {
        // A RemoteException from the forwarded callback is logged with an empty message and not
        // rethrown; onInitializationSucceeded handles it the same way.
        try {
            ((RemoteInitializationCallback) payload).onInitializationFailed(error);
        } catch (RemoteException e) {
            AdLogger.error("", e);
        }
    }

    @Override
    public void onInitializationSucceeded() {
        try {
            ((RemoteInitializationCallback) payload).onInitializationSucceeded();
        } catch (RemoteException e) {
            AdLogger.error("", e);
        }
    }

    @Override
    public Object readFlagConfiguration() {
        // Reads the flag_configuration string from the k0_2 payload's e, passing an empty JSON
        // object string as the default.
        return ((com.google.android.gms.internal.ads.k0_2) payload).e.getString("flag_configuration", "{}");
    }

    @Override
    public void zzb() {
        // Kind 1 ignores clicks. Every other kind forwards the click to the hub's click dispatcher
        // as onAdClicked.
        switch (kind) {
            case 1:
                return;
            default:
                ((AdEventHub) payload).getClickDispatcher().dispatch(AdClickedListener::onAdClicked);
                return;
        }
    }

    /**
     * Records on the primary tracker first and then on the secondary one, with no kind check.
     */
    @Override
    public void zzc() {
        ((AdEventHub) payload).getPrimaryTracker().record();
        ((AdEventHub) payload).getSecondaryTracker().record();
    }

    @Override
    public void onTrigger() {
        // Kind 8 signals the handle's handler, kind 18 drops the video media view asset, kind 28
        // clears the stored operation, and the default branch works on a p5_2.
        switch (kind) {
            case 8:
                ((AdapterHandle) this.payload).handler.signal();
                return;
            case 18:
                {
                    // A holder that has no state yet is left alone; otherwise the asset removal
                    // runs under the state's own lock.
                    NativeAdState state = ((NativeAdHolder) this.payload).state;
                    if (state != null) {
                        synchronized (state) {
                            state.assets.remove("_videoMediaView");
                        }
                    }
                    return;
                }
            // Clears the operation that onSuccess stores, under the same h5_2 monitor.
            case 28:
                synchronized ((com.google.android.gms.internal.ads.h5_2) this.payload) {
                    ((com.google.android.gms.internal.ads.h5_2) this.payload).v = null;
                }
                return;
            default:
                {
                    com.google.android.gms.internal.ads.p5_2 target =
                            (com.google.android.gms.internal.ads.p5_2) this.payload;
                    synchronized (target) {
                        // e is set to 1 before a() runs, both under one lock, so a() already sees
                        // the new value and no other thread holding that lock sees a state in
                        // between.
                        target.e = 1;
                        target.a();
                    }
                    return;
                }
        }
    }

    /**
     * Each single-argument constructor fixes the kind that the switch branches expect for its
     * payload type, so the constructor chosen decides which branches a caller can reach.
     */
    public WrapperAdapter(Context context) {
        kind = 14;
        this.payload = context;
    }

    public WrapperAdapter(WindowManager windowManager) {
        kind = 1;
        this.payload = windowManager;
    }

    public WrapperAdapter(com.google.android.gms.internal.ads.k0_2 flagStore) {
        kind = 6;
        this.payload = flagStore;
    }

    public WrapperAdapter(com.google.android.gms.internal.ads.k1_2 requestSource) {
        kind = 21;
        this.payload = requestSource;
    }

    public WrapperAdapter(com.google.android.gms.internal.ads.e2_2 mediaSource) {
        kind = 9;
        this.payload = mediaSource;
    }

    public WrapperAdapter(com.google.android.gms.internal.ads.j2_2 player) {
        kind = 12;
        this.payload = player;
    }

    public WrapperAdapter(com.google.android.gms.internal.ads.b3_2 callbackHolder) {
        kind = 16;
        this.payload = callbackHolder;
    }

    public WrapperAdapter(com.google.android.gms.internal.ads.u4_2 taskSource) {
        kind = 26;
        this.payload = taskSource;
    }

    public WrapperAdapter(com.google.android.gms.internal.ads.h5_2 operationHolder) {
        kind = 28;
        payload = operationHolder;
    }

    public WrapperAdapter(com.google.android.gms.internal.ads.p5_2 stateHolder) {
        kind = 29;
        this.payload = stateHolder;
    }

    public WrapperAdapter(DataStore db) {
        kind = 5;
        payload = db;
    }

    public WrapperAdapter(ReportStatus status) {
        kind = 22;
        this.payload = status;
    }

    public WrapperAdapter(RemoteInitializationCallback callback) {
        kind = 10;
        payload = callback;
    }

    @Override
    public void applyTo(Object o) {
        // Kinds 9, 14 and 15 have their own branches. Every other kind, including 27, treats the
        // payload as a RewardSource.
        switch (kind) {
            case 9:
                {
                    ((com.google.android.gms.internal.ads.e2_2) this.payload).b((MediaListener) o);
                    return;
                }
            case 14:
                {
                    Context context = (Context) this.payload;
                    ((ContextReceiver) o).attach(context);
                    return;
                }
            case 15:
                {
                    // The holder's current config value is read at call time, not at construction.
                    ServerConfigHolder holder = (ServerConfigHolder) this.payload;
                    ((com.google.android.gms.internal.ads.z2_2) o).b(holder.config.value);
                    return;
                }
            default:
                {
                    RewardSource source = (RewardSource) this.payload;
                    // The source is also cast to RewardInfo, so the payload must implement both.
                    // Its type and amount become the RewardData sent to the listener.
                    RewardInfo info = (RewardInfo) source;
                    ((RewardListener) o).onRewarded(new RewardData(info.type, info.amount));
                    return;
                }
        }
    }

    public WrapperAdapter(AdapterHandle handle) {
        kind = 8;
        payload = handle;
    }

    public WrapperAdapter(RewardSource source) {
        kind = 27;
        this.payload = source;
    }

    public WrapperAdapter(RemoteRewardItem item) {
        kind = 11;
        this.payload = item;
    }

    public WrapperAdapter(AdWorker worker) {
        kind = 0;
        this.payload = worker;
    }

    public WrapperAdapter(CompletionNotifier notifier) {
        kind = 2;
        payload = notifier;
    }

    public WrapperAdapter(ServerConfigHolder holder) {
        kind = 15;
        this.payload = holder;
    }

    public WrapperAdapter(AdEventHub hub) {
        kind = 24;
        payload = hub;
    }

    public WrapperAdapter(Coordinator coordinator) {
        kind = 17;
        this.payload = coordinator;
    }

    public WrapperAdapter(NativeAdHolder holder) {
        kind = 18;
        payload = holder;
    }

    public WrapperAdapter(SessionTracker tracker) {
        kind = 20;
        payload = tracker;
    }

    public WrapperAdapter(DelayedBannerAd ad) {
        kind = 23;
        payload = ad;
    }

    public WrapperAdapter(SessionInfo session) {
        kind = 19;
        this.payload = session;
    }

    public WrapperAdapter(Map statusMap) {
        kind = 7;
        this.payload = statusMap;
    }

    public WrapperAdapter(byte[] bytes) {
        kind = 13;
        this.payload = bytes;
    }

    /**
     * The payload is the static r7_2.w value, so every kind 25 instance made here shares one
     * object.
     */
    public WrapperAdapter(int i) {
        kind = 25;
        ValueSequence<Object> empty = com.google.android.gms.internal.ads.h7_2.t;
        com.google.android.gms.internal.ads.h7_2<Object> tracks = com.google.android.gms.internal.ads.r7_2.w;
        this.payload = tracks;
    }

    @Override
    public ByteSource createSource() {
        // Each call wraps the same byte array in a new ByteArraySource.
        byte[] bytes = (byte[]) this.payload;
        return new ByteArraySource(bytes);
    }

    @Override
    public void onTouch(MotionEvent event) {}

    @Override
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return (Map) payload;
    }

    @Override
    public void zza(View view) {}

    /**
     * Both JSON accessors return null here.
     */
    @Override
    public JSONObject getJsonData() {
        return null;
    }

    @Override
    public JSONObject getJsonExtras() {
        return null;
    }
}
