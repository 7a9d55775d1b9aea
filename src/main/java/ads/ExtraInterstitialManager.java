/*
 * Loads and shows the extra interstitial unit that InterstitialManager falls back to when no
 * primary ad is ready. A successful load stores the ad in a static slot and attaches the
 * full-screen callback. A show uses that slot; if the slot is empty after a failed load and the
 * network is up, the call starts a new load instead of showing anything.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;

import app.vpn.AppSettings;
import com.zenlanix.freevpn.boostervpn.ads.AppOpenManagerNew;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ui.listeners.AnalyticsLogger;

public class ExtraInterstitialManager {

    public static InterstitialAd extraInterstitialAd = null;
    /**
     * Set when a load or a show fails. showExtraInterstitial reloads only while this is true, so
     * no second load starts while the first is still pending.
     */
    public static boolean extraLoadFailed = false;

    public static void loadExtraInterstitial(final Activity activity) {
        MyApplication.instance.logEvent("ADS_Extra_Init",new Bundle());
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, AppSettings.interstitialAdIdAlt, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ads) {
                        extraLoadFailed = false;
                        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Extra_onAdLoaded");

                        extraInterstitialAd = ads;
                        // The callback receives this load listener and the activity, so a show can
                        // preload the next extra ad with the same activity.
                        ads.setFullScreenContentCallback(new ExtraInterstitialFullScreenCallback(this, activity));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loadAdError.getMessage();
                        extraInterstitialAd = null;
                        extraLoadFailed = true;
                        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Extra_onAdFailed_" + loadAdError.getCode());

                    }
                }
        );
    }

    public static void showExtraInterstitial(Activity activity) {
        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Extra_req");
        if (extraInterstitialAd != null) {
            AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Extra_show");
            extraInterstitialAd.show(activity);
            AppOpenManagerNew.isShowingAd = true;
        }else{
            // Nothing is shown on this request even if the reload succeeds; the new ad waits for
            // the next call.
            if (InterstitialManager.isNetworkAvailable(activity) && extraLoadFailed) {
                loadExtraInterstitial(activity);
            }
        }

    }

}
