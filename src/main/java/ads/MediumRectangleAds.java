/*
 * Adds a medium-rectangle AdView to the given container, loads it and makes the container visible
 * on success. The first failure in the process retries once with the alternate banner unit id.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.vpn.AppSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class MediumRectangleAds extends Activity {
    /**
     * Separate from BannerAds.retried, so each ad type has its own single retry; it is never reset
     * in this class.
     */
    public static  boolean retried = false;
    public static AdView mediumBannerView;

    public static void loadMediumBanner(Activity activity, FrameLayout adContainer, String adId) {
        mediumBannerView = new AdView(activity);
        mediumBannerView.setAdUnitId(adId);
        adContainer.addView(mediumBannerView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mediumBannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // Forces software rendering for this ad view only.
        mediumBannerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mediumBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The retry adds a second AdView to the same container and replaces
                // mediumBannerView; a failed retry ends here.
                if (!retried) {
                    retried = true;
                    loadMediumBanner(activity, adContainer, AppSettings.bannerAdIdAlt);
                }
            }
        });

        mediumBannerView.loadAd(adRequest);
    }

}
