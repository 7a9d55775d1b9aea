/*
 * Handles the full-screen events of the extra interstitial ad and keeps the shared show and
 * cooldown flags in InterstitialManager and AppOpenManagerNew in step. Showing the ad preloads the
 * next extra ad, and a dismissal starts the cooldown timer. A failed show clears the ad and marks
 * the load as failed, so the next request reloads.
 */
package ads;

import android.app.Activity;

import com.zenlanix.freevpn.boostervpn.ads.AppOpenManagerNew;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ui.listeners.AnalyticsLogger;

public class ExtraInterstitialFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialAdLoadCallback loadListener;
    public final Activity activity;

    public ExtraInterstitialFullScreenCallback(InterstitialAdLoadCallback loadListener, Activity activity) {
        super();
        this.loadListener = loadListener;
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        InterstitialManager.shownOnce = true;
        AppOpenManagerNew.isShowingAd = true;
        // Starts loading the next extra ad while this one is on screen; when that load succeeds,
        // its ad replaces extraInterstitialAd.
        ExtraInterstitialManager.loadExtraInterstitial(activity);
        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Extra_onAdShowed");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManagerNew.isShowingAd = false;
        InterstitialManager.cooldownActive = true;
        // Ticks once a second for cooldownMs; shouldShowAd refuses every request until onFinish
        // clears cooldownActive.
        new AdCooldownTimer(InterstitialManager.cooldownMs, 1000).start();
        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Extra_onAdDismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        String message = "ad failed to show." + adError;
        ExtraInterstitialManager.extraInterstitialAd = null;
        ExtraInterstitialManager.extraLoadFailed = true;
        AppOpenManagerNew.isShowingAd = false;
        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Extra_onAdFailedToShow");
    }
}
