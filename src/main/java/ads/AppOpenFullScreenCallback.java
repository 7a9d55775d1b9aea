/*
 * Reacts to the full-screen events of an app open ad and logs each one. It keeps the shared
 * AppOpenManagerNew.isShowingAd flag in step with the ad's state, and after a dismissal it drops
 * the used ad and asks the given manager to load a new one.
 */
package ads;

import com.zenlanix.freevpn.boostervpn.ads.AppOpenManagerNew;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ui.listeners.AnalyticsLogger;

public class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManagerNew appOpenManager;

    public AppOpenFullScreenCallback(AppOpenManagerNew appOpenManager) {
        super();
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A shown ad cannot be reused, so the static slot is cleared before loadAd fetches a
        // replacement.
        AppOpenManagerNew.appOpenAd = null;
        AppOpenManagerNew.isShowingAd = false;
        appOpenManager.loadAd();
        AnalyticsLogger.logEvent(MyApplication.instance, "OpenAds_Dismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AnalyticsLogger.logEvent(MyApplication.instance, "OpenAds_FailedToShow");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManagerNew.isShowingAd = true;
        AnalyticsLogger.logEvent(MyApplication.instance, "OpenAds_Showed");
    }
}
