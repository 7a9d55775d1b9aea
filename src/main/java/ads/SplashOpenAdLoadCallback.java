/*
 * Receives the result of the splash app open ad load. On success it stores the ad and its load
 * time in SplashOpenAds and shows it at once unless the app is in the background. On failure it
 * waits four seconds, marks the ad as handled, and moves from the splash screen to Start_Activity.
 */
package ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zenlanix.freevpn.boostervpn.activity.SplashScreenActivity;
import com.zenlanix.freevpn.boostervpn.activity.Start_Activity;
import com.zenlanix.freevpn.boostervpn.ads.SplashOpenAds;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import ui.listeners.AnalyticsLogger;

public class SplashOpenAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        SplashOpenAds.appOpenAd = ad;
        SplashOpenAds.isLoading = false;
        // Load time in milliseconds since the epoch, stored alongside the ad.
        SplashOpenAds.loadTime = new Date().getTime();

        AnalyticsLogger.logEvent(MyApplication.instance, "SplashOpen_onAdLoaded");
        // While the app is in the background, the ad stays in SplashOpenAds.appOpenAd and is not
        // shown here.
        if (!SplashOpenAds.isInBackground) {
            SplashOpenAds.showAdIfAvailable(SplashScreenActivity.instance);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        SplashOpenAds.isLoading = false;

        loadAdError.getCode();
        loadAdError.getMessage();
        String event = "SplashOpen_onAdFailed_" + loadAdError.getCode();
        MyApplication.instance.logEvent(event,new Bundle());
        // The Handler is bound to the thread that delivers this callback.
        // SplashScreenActivity.instance is read when the 4000 ms delay ends, not when the handler
        // is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashOpenAds.isAdShown = true;
                AnalyticsLogger.logEvent(MyApplication.instance, "SplashOpen_onAdFailed_Intent_");
                SplashScreenActivity.instance.startActivity(new Intent(SplashScreenActivity.instance, Start_Activity.class));
                SplashScreenActivity.instance.finish();
            }
        }, 4000);
    }
}
