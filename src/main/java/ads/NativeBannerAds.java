/*
 * Loads a native ad and renders it as a compact banner from the ads_google_native_banner layout,
 * with no media view. loadNativeBannerAd hides the shimmer and passes the ad to
 * populateNativeBanner. That method binds the icon, headline, body and call to action, then swaps
 * the result into the container. A failed load retries once per process with the alternate native
 * banner unit id.
 */
package ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.vpn.AppSettings;
import com.zenlanix.freevpn.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

@SuppressLint("StaticFieldLeak")
public class NativeBannerAds extends Activity {
    /**
     * Separate from NativeAds.nativeRetried and never reset in this class, so only the first
     * failed native banner load is retried.
     */
    public static boolean nativeBannerRetried = false;

    public static void loadNativeBannerAd(Activity host, FrameLayout container, CardView shimmer, String adId) {
        AdLoader.Builder builder = new AdLoader.Builder(host, adId);
        builder.forNativeAd(nativeAd -> {
            // Any exception while rendering is printed and dropped. The shimmer may already be
            // hidden by then, leaving the container empty or still holding the previous ad.
            try {
                shimmer.setVisibility(View.INVISIBLE);
                populateNativeBanner(host, nativeAd, container);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (!nativeBannerRetried) {
                    nativeBannerRetried = true;
                    loadNativeBannerAd(host, container, shimmer, AppSettings.nativeBannerAdIdAlt);
                }
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public static void populateNativeBanner(Activity context, NativeAd nativeAd, FrameLayout nativeBannerLoader) {
        @SuppressLint("InflateParams") View nativeAdViewWithoutMedia = context.getLayoutInflater().inflate(R.layout.ads_google_native_banner, null);
        NativeAdView adView = (NativeAdView) nativeAdViewWithoutMedia.findViewById(R.id.gl_native_banner_ad_unified_view);
        adView.setIconView(adView.findViewById(R.id.gl_native_ad_icon));
        // A missing icon leaves the image view as the layout defines it; unlike NativeAds, this
        // class does not hide it.
        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        adView.setHeadlineView((TextView) adView.findViewById(R.id.gl_native_ad_headline));
        TextView bodyView = adView.findViewById(R.id.gl_native_banner_ad_body);
        TextView buttonView = adView.findViewById(R.id.gl_native_banner_ad_call_to_action);
        adView.setBodyView(bodyView);
        // The texts below are set with no null checks, so a missing body or call to action leaves
        // its view shown with empty text.
        adView.setCallToActionView(buttonView);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
        nativeBannerLoader.removeAllViews();
        nativeBannerLoader.addView(nativeAdViewWithoutMedia);
    }
}
