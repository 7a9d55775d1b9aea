/*
 * Builds a standard-size banner AdView inside the given container and loads it. On success the
 * banner container replaces the placeholder; on the first failure in the process it retries once
 * with the alternate banner unit id.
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

public class BannerAds extends Activity {

    public static AdView bannerView;
    /**
     * Shared by all calls and never reset in this class, so only one retry with the alternate id
     * happens per process.
     */
    public static boolean retried = false;

    public static void loadBanner(Activity activity, FrameLayout bannerAdView, FrameLayout fl_adplaceholder, String adId) {
        bannerView = new AdView(activity);
        bannerView.setAdUnitId(adId);
        bannerAdView.addView(bannerView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
                fl_adplaceholder.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The retry adds a new AdView to the same container and replaces bannerView; if
                // the retry also fails, nothing more happens.
                if (!retried) {
                    retried = true;
                    loadBanner(activity, bannerAdView, fl_adplaceholder, AppSettings.bannerAdIdAlt);
                }
            }
        });

        bannerView.loadAd(adRequest);
    }
}
