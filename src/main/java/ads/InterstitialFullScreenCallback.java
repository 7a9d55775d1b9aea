/*
 * Handles the full-screen events of the primary interstitial ad. A show adds to
 * InterstitialManager.showCount and preloads the next ad. A dismissal starts the cooldown that
 * blocks shouldShowAd, and a failed show empties the slot and sets loadFailed so showInterstitial
 * reloads on its next call.
 */
package ads;

import android.app.Activity;

import com.zenlanix.freevpn.boostervpn.ads.AppOpenManagerNew;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ui.listeners.AnalyticsLogger;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialAdLoadCallback loadListener;
    public final Activity activity;

    public InterstitialFullScreenCallback(InterstitialAdLoadCallback loadListener, Activity activity) {
        super();
        this.loadListener = loadListener;
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Once this is set, showInterstitial moves to its counted path, which shouldShowAd gates.
        InterstitialManager.shownOnce = true;
        InterstitialManager.showCount=InterstitialManager.showCount+1;
        AppOpenManagerNew.isShowingAd = true;
        // Preloads the next ad as soon as this one appears. When showCount reaches
        // maxShowCount, that load returns early.
        InterstitialManager.loadInterstitial(activity);

        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_AdShowed");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManagerNew.isShowingAd = false;
        InterstitialManager.cooldownActive = true;
        // cooldownMs is read at each dismissal, so a change applies to the next cooldown; with
        // 5000 the flag clears after about five seconds.
        new AdCooldownTimer(InterstitialManager.cooldownMs, 1000).start();

        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_Dismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        String message = "ad failed to show." + adError;
        // With the slot empty, the next request falls through to the extra unit.
        InterstitialManager.interstitialAd=null;
        InterstitialManager.loadFailed = true;
        AppOpenManagerNew.isShowingAd = false;
        AnalyticsLogger.logEvent(MyApplication.instance, "ADS_FailedToShow");
    }
}
