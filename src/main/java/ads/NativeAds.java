/*
 * Loads a native ad and renders it into a container from the ads_google_native layout, hiding the
 * shimmer placeholder once the ad arrives. loadNativeWithSpacer is the entry point: it records the
 * screen height in AppSettings.screenHeightPx and sizes a spacer to one fifth of it. loadNativeAd
 * then uses the same value for the media view height. A failed load retries once per process with
 * the secondary native unit id.
 */
package ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.vpn.AppSettings;
import com.zenlanix.freevpn.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAds extends Activity {
    /**
     * Shared by every call and never reset in this class, so after one failed load anywhere, later
     * failures are not retried.
     */
    public static boolean nativeRetried = false;
    public static void loadNativeAd(Activity host, FrameLayout container, CardView shimmer, String adId) {
        AdLoader.Builder builder = new AdLoader.Builder(host, adId);
        builder.forNativeAd(nativeAd -> {
            // INVISIBLE rather than GONE, so the shimmer card keeps its space in the layout.
            shimmer.setVisibility(View.INVISIBLE);
            // Inflated with no parent; it is attached to the container only at the end, after all
            // asset views are bound.
            @SuppressLint("InflateParams") View view = host.getLayoutInflater().inflate(R.layout.ads_google_native, null);
            NativeAdView nativeAdView = view.findViewById(R.id.gl_native_ad_unified_view);
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.gl_native_ad_icon));

            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.gl_native_ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.gl_native_ad_body));
            MediaView mediaView = nativeAdView.findViewById(R.id.gl_native_ad_media_view);

            ViewGroup.LayoutParams params = mediaView.getLayoutParams();
            // Media height is one fifth of screenHeightPx, which loadNativeWithSpacer sets to the
            // screen height in pixels. For example, 2000 px gives 400 px. If the spacer path never
            // ran, the value is whatever screenHeightPx last held.
            params.height = (int) (AppSettings.screenHeightPx / 5f);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mediaView.setLayoutParams(params);


            nativeAdView.setMediaView(mediaView);
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.gl_native_ad_call_to_action));

            // A missing icon is collapsed with GONE, while a missing body or button below uses
            // INVISIBLE and keeps its space.
            if (nativeAd.getIcon() == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

            if (nativeAd.getBody() == null) {
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // Binds the ad to the view after all asset views have been assigned.
            nativeAdView.setNativeAd(nativeAd);
            // Removes any earlier ad view, so repeated loads into the same container do not stack.
            container.removeAllViews();
            container.addView(view);

        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                 // The retry with the secondary id uses the same container and shimmer; if it also
                 // fails, the shimmer stays visible.
                 if(!nativeRetried){
                    nativeRetried = true;
                    loadNativeAd(host,container,shimmer, AppSettings.nativeAdIdSecondary);
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * Sets screenHeightPx before starting the load, so the spacer and the media view get the same
     * height, for example 400 px each on a 2000 px screen.
     */
    public static void loadNativeWithSpacer(Activity context, FrameLayout adContainer, Space space, CardView shimmer) {


        try{
            Display display = context.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // On an exception, screenHeightPx keeps its earlier value.
            AppSettings.screenHeightPx = outMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
          }

        ViewGroup.LayoutParams params = space.getLayoutParams();
        params.height = (int) (AppSettings.screenHeightPx / 5f);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        space.setLayoutParams(params);

        loadNativeAd(context, adContainer, shimmer, AppSettings.nativeAdId);
    }
}
