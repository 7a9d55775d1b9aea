/*
 * Loads and shows the primary interstitial unit and decides when a request may show it. All state
 * is static and shared with the full-screen callbacks: they set shownOnce, raise showCount, start
 * the cooldown and flag failed shows. This class counts requests, stops loading once showCount
 * equals maxShowCount, and falls back to ExtraInterstitialManager when no primary ad is ready or a
 * primary load fails.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import app.vpn.AppSettings;
import com.zenlanix.freevpn.boostervpn.ads.AppOpenManagerNew;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import ui.listeners.AnalyticsLogger;

public class InterstitialManager {

    public static InterstitialAd interstitialAd = null;
    /**
     * Length in milliseconds of the cooldown that AdCooldownTimer runs after each dismissed
     * interstitial.
     */
    public static int cooldownMs = 5000;
    /**
     * With showThreshold at 1, shouldShowAd allows at most every second counted request, because
     * it resets requestCount to 0 each time it allows one.
     */
    public static int  showThreshold = 1, maxShowCount = 4;
    /**
     * fallbackTriggered is never cleared in this class, so a failed primary load starts the extra
     * unit load at most once.
     */
    public static boolean shownOnce = false, loadFailed = false, cooldownActive = false,fallbackTriggered = false;

    public static int showCount  = 0, requestCount = 0;
    public static void loadInterstitial(final Activity activity) {

        // Set before the cap check, so it becomes true even when no load starts.
        AppSettings.interstitialLoadStarted=true;
        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Init");
        // Equality check. With maxShowCount 4, the fourth show stops all further primary loads.
        // If showCount ever passes 4 without matching, this check no longer stops loads.
        if (showCount == maxShowCount){
            AnalyticsLogger.logEvent(MyApplication.instance, "ADS_return_Init");
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, AppSettings.interstitialAdId, adRequest, new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(InterstitialAd ads) {
                        loadFailed = false;

                        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_loaded");

                        // onAdShowedFullScreenContent starts the next load, and that load's result
                        // replaces this slot.
                        interstitialAd = ads;
                        ads.setFullScreenContentCallback(  new InterstitialFullScreenCallback(this, activity) );
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loadAdError.getMessage();
                        interstitialAd = null;
                        loadFailed = true;

                        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Failed__");
                        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Failed__" + loadAdError.getCode());


                        // Falls back to the extra interstitial unit only once
                        if (!fallbackTriggered) {
                            fallbackTriggered = true;
                            ExtraInterstitialManager.loadExtraInterstitial(activity);
                        }
                    }
                }
        );

    }

    public static void showInterstitial(Activity activity , String placement) {

        // Before any ad has shown, each request shows a ready primary ad at once; if none is
        // ready, it tries the extra unit and reloads the primary after a failed load. After the
        // first show, requests are counted and gated by shouldShowAd.
        if (!shownOnce) {
            AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Total_req__");
            AnalyticsLogger.logEvent(MyApplication.instance, "ADS_req__" + placement);
            if (interstitialAd != null) {
                interstitialAd.show(activity);
                AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Total_Show__");
                AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Show__" + placement);
                AppOpenManagerNew.isShowingAd = true;
            } else {

                // On this path the extra unit is tried with no cooldown or threshold check.
                ExtraInterstitialManager.showExtraInterstitial(activity);
                Bundle bundle = new Bundle();
                MyApplication.instance.logEvent("ADS_Show__else" + placement, bundle);
                if (isNetworkAvailable(activity)) {
                    // Reloads only after a failure; while a load is pending, loadFailed stays
                    // false and no new load starts.
                    if (InterstitialManager.loadFailed) {

                        loadInterstitial(activity);

                        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_fir_Secon" + placement);
                    }
                }

            }
        } else {
            // Counted on every call after the first show, whether or not an ad is ready.
            requestCount++;
            if (interstitialAd != null) {
                if (shouldShowAd(placement)) {
                    interstitialAd.show(activity);
                    AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Total_Show__");
                    AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Show__" + placement);
                    AppOpenManagerNew.isShowingAd = true;
                }
            } else {
                // The extra unit goes through the same gate; an allowed request resets
                // requestCount even if no extra ad is ready.
                if (shouldShowAd(placement)) {
                    ExtraInterstitialManager.showExtraInterstitial(activity);
                    }
                // This reload check runs even when shouldShowAd refused the request.
                if (isNetworkAvailable(activity)) {
                    if (InterstitialManager.loadFailed) {
                        loadInterstitial(activity);
                        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Se_Se" + placement);
                    }
                }
            }
        }

    }

    // An ad is allowed outside the cooldown, after more than showThreshold requests and while the show limit is not reached
    public static boolean shouldShowAd(String placement) {
        if (cooldownActive) {
            AnalyticsLogger.logEvent(MyApplication.instance, "ADS_AdsShowornot__false__");
            return false;
        }
        if (requestCount <= showThreshold){
            AnalyticsLogger.logEvent(MyApplication.instance, "ADS_AdsShowornot__false__");
            return false;
        }
        if (showCount == maxShowCount) {
            AnalyticsLogger.logEvent(MyApplication.instance, "ADS_AdsShowornot__false__");
            return false;
        }
        // Example with showThreshold 1 after the first show: call 1 raises requestCount to 1 and
        // is refused; call 2 raises it to 2, passes and resets it to 0. A refusal during the
        // cooldown keeps the count, so the first request after the cooldown passes at once.
        requestCount = 0;
        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Total_req__");
        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_req__" + placement);
        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_AdsShowornot__true__");
        return true;
    }
    /**
     * Reads the active network through ConnectivityManager; if there is no active network, or it
     * is not connected, this returns false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
