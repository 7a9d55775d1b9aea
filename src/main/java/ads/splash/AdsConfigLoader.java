/*
 * Applies a decrypted remote config to the app's ad settings. parseConfig walks every key/value
 * entry, updates static fields in AppSettings and InterstitialManager, and persists most of them
 * through AppSettings.instance. It then logs a timed analytics event, stops the countdown, creates
 * the splash app-open ad if none is held, and starts an interstitial load. The static fields are
 * shared with ConfigCallback and CountdownTask. currentActivity must be set before any of them
 * run, because it is the context for every write and analytics call. tickHandler, pendingTimeout,
 * running and elapsedSeconds together form the one-second countdown that stopCountdown halts.
 */
package ads.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.zenlanix.freevpn.boostervpn.ads.SplashOpenAds;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.InterstitialManager;
import app.vpn.AppSettings;

public class AdsConfigLoader
{
    /**
     * Reassigned to the instance for the current activity before each event is logged, here and in
     * ConfigCallback.
     */
    public static FirebaseAnalytics analytics;
    /**
     * Context for every settings write and analytics call, and the screen that ConfigCallback's
     * fallback navigation starts from and finishes; it must be non-null before parsing or
     * callbacks run.
     */
    public static Activity currentActivity;
    /**
     * Incremented once per tick by CountdownTask while running is true, and appended to event
     * names; for example, 7 gives "GETADSKEY_LOADDATA_SUCESSTIME_7".
     */
    public static int elapsedSeconds;
    /**
     * Starts true; stopCountdown clears it so CountdownTask stops incrementing elapsedSeconds.
     */
    public static boolean running;
    /**
     * The runnable that stopCountdown removes from tickHandler; while it is null, stopCountdown
     * does nothing.
     */
    public static Runnable pendingTimeout;
    /**
     * Built in the static initializer with the no-argument Handler constructor, so it binds to the
     * Looper of the thread that first initializes this class; that thread needs a Looper or the
     * constructor throws.
     */
    public static final Handler tickHandler;
    public static ConfigApi api;
    public static boolean dataLoaded;
    /**
     * Together with splashRunnable, holds the delayed fallback navigation that
     * ConfigCallback.onFailure posts.
     */
    public static Handler splashHandler;
    public static Runnable splashRunnable;
    
    static {
        AdsConfigLoader.running = true;
        tickHandler = new Handler();
        AdsConfigLoader.dataLoaded = false;
    }
    
    /**
     * Expects {"data":[{"config":[{"key":...,"value":...}]}]}, and unknown keys are ignored. A
     * missing "data", "config", "key" or "value" throws JSONException, which ends the whole parse
     * in the catch below.
     */
    public static void parseConfig(final String s) {
        try {
            final JSONArray data = new JSONObject(s).getJSONArray("data");
            // The finishing steps after the inner loop sit inside this loop, so they run once per
            // element of "data". An empty "data" array logs nothing, leaves the countdown running
            // and loads no ads.
            for (int i = 0; i < data.length(); i++) {
                final JSONArray config = data.getJSONObject(i).getJSONArray("config");
                final int length = config.length();
                for (int j = 0; j < length; j++) {
                    final JSONObject entry = config.getJSONObject(j);
                    final String key = entry.getString("key");
                    final String value = entry.getString("value");
                    if (key.equals("google_appopen")) {
                        if (value != null) {
                            final String newValue = entry.getString("value");
                            // Each ID key is compared with the current field first, so an
                            // unchanged value skips the write; otherwise the field and the stored
                            // preference under the same key are updated together.
                            if (!AppSettings.appOpenAdIdAlt.equals(newValue)) {
                                AppSettings.appOpenAdIdAlt = newValue;
                                AppSettings.instance.writeString(AdsConfigLoader.currentActivity, "google_appopen", AppSettings.appOpenAdIdAlt);
                            }
                        }
                    }
                    else if (key.equals("SPLASH_APPOPENADS")) {
                        if (value != null) {
                            // String concatenation turns the value into a new string with the same
                            // text.
                            final String newValue = "" + entry.getString("value");
                            if (!newValue.equals(AppSettings.appOpenAdId)) {
                                AppSettings.appOpenAdId = newValue;
                                AppSettings.instance.writeString(AdsConfigLoader.currentActivity, "SPLASH_APPOPENADS", AppSettings.appOpenAdId);
                            }
                        }
                    }
                    else if (key.equals("google_interstitial")) {
                        if (value != null) {
                            final String newValue = entry.getString("value");
                            if (!newValue.equals(AppSettings.interstitialAdId)) {
                                AppSettings.interstitialAdId = newValue;
                                AppSettings.instance.writeString(AdsConfigLoader.currentActivity, "google_interstitial", AppSettings.interstitialAdId);
                            }
                        }
                    }
                    else if (key.equals("google_interstitial_extra")) {
                        if (value != null) {
                            final String newValue = entry.getString("value");
                            if (!newValue.equals(AppSettings.interstitialAdIdAlt)) {
                                AppSettings.interstitialAdIdAlt = newValue;
                                AppSettings.instance.writeString(AdsConfigLoader.currentActivity, "google_interstitial_extra", AppSettings.interstitialAdIdAlt);
                            }
                        }
                    }
                    else if (key.equals("google_banner")) {
                        if (value != null) {
                            final String newValue = entry.getString("value");
                            if (!newValue.equals(AppSettings.bannerAdId)) {
                                AppSettings.bannerAdId = newValue;
                                AppSettings.instance.writeString(AdsConfigLoader.currentActivity, "google_banner", AppSettings.bannerAdId);
                            }
                        }
                    }
                    else if (key.equals("google_banner_extra")) {
                        if (value != null) {
                            final String newValue = entry.getString("value");
                            if (!newValue.equals(AppSettings.bannerAdIdAlt)) {
                                AppSettings.bannerAdIdAlt = newValue;
                                AppSettings.instance.writeString(AdsConfigLoader.currentActivity, "google_banner_extra", AppSettings.bannerAdIdAlt);
                            }
                        }
                    }
                    else if (key.equals("google_native")) {
                        if (value != null) {
                            final String newValue = entry.getString("value");
                            if (!newValue.equals(AppSettings.nativeAdId)) {
                                AppSettings.nativeAdId = newValue;
                                AppSettings.instance.writeString(AdsConfigLoader.currentActivity, "google_native", AppSettings.nativeAdId);
                            }
                        }
                    }
                    else if (key.equals("google_native_extra")) {
                        if (value != null) {
                            final String newValue = entry.getString("value");
                            if (!newValue.equals(AppSettings.nativeAdIdSecondary)) {
                                AppSettings.nativeAdIdSecondary = newValue;
                                AppSettings.instance.writeString(AdsConfigLoader.currentActivity, "google_native_extra", AppSettings.nativeAdIdSecondary);
                            }
                        }
                    }
                    else if (key.equals("google_native_banner")) {
                        if (value != null) {
                            final String newValue = entry.getString("value");
                            if (!newValue.equals(AppSettings.nativeBannerAdId)) {
                                AppSettings.nativeBannerAdId = newValue;
                                AppSettings.instance.writeString(AdsConfigLoader.currentActivity, "google_native_banner", AppSettings.nativeBannerAdId);
                            }
                        }
                    }
                    else if (key.equals("google_native_banner_extra")) {
                        if (value != null) {
                            final String newValue = entry.getString("value");
                            if (!newValue.equals(AppSettings.nativeBannerAdIdAlt)) {
                                AppSettings.nativeBannerAdIdAlt = newValue;
                                AppSettings.instance.writeString(AdsConfigLoader.currentActivity, "google_native_banner_extra", AppSettings.nativeBannerAdIdAlt);
                            }
                        }
                    }
                    else if (key.equals("ginter_max_inter_ads_show")) {
                        if (value != null) {
                            // A value that isn't a number stops parsing as a JSON error does.
                            final int parsed = Integer.parseInt(entry.getString("value"));
                            // Compared as ints, so a value of "3" when the field is already 3
                            // skips the write.
                            if (parsed != InterstitialManager.maxShowCount) {
                                InterstitialManager.maxShowCount = parsed;
                                AppSettings.instance.writeInt(AdsConfigLoader.currentActivity, "ginter_max_inter_ads_show", InterstitialManager.maxShowCount);
                            }
                        }
                    }
                    else if (key.equals("ginter_gapbetweentwointer")) {
                        if (value != null) {
                            final int parsed = Integer.parseInt(entry.getString("value"));
                            if (parsed != InterstitialManager.showThreshold) {
                                InterstitialManager.showThreshold = parsed;
                                AppSettings.instance.writeInt(AdsConfigLoader.currentActivity, "ginter_gapbetweentwointer", InterstitialManager.showThreshold);
                            }
                        }
                    }
                    else if (key.equals("ginter_CountDownTimer")) {
                        if (value != null) {
                            final int parsed = Integer.parseInt(entry.getString("value"));
                            if (parsed != InterstitialManager.cooldownMs) {
                                InterstitialManager.cooldownMs = parsed;
                                AppSettings.instance.writeInt(AdsConfigLoader.currentActivity, "ginter_CountDownTimer", InterstitialManager.cooldownMs);
                            }
                        }
                    }
                    else if (key.equals("firsttime")) {
                        if (value != null) {
                            // parseBoolean gives true only for "true" in any case; "yes" or "1"
                            // give false. Unlike the ID keys, this is written every time, changed
                            // or not.
                            InterstitialManager.shownOnce = Boolean.parseBoolean(entry.getString("value"));
                            AppSettings.instance.writeBoolean(AdsConfigLoader.currentActivity, "firsttime", InterstitialManager.shownOnce);
                        }
                    }
                    else if (key.equals("online_splash_appopen")) {
                        if (value != null) {
                            // The three splash flags are kept as raw strings and persisted on
                            // every pass, changed or not.
                            AppSettings.onlineSplashAppOpenFlag = entry.getString("value");
                            AppSettings.instance.writeString(AdsConfigLoader.currentActivity, "online_splash_appopen", AppSettings.onlineSplashAppOpenFlag);
                        }
                    }
                    else if (key.equals("splash_appopen_show")) {
                        if (value != null) {
                            AppSettings.splashAppOpenShowFlag = entry.getString("value");
                            AppSettings.instance.writeString(AdsConfigLoader.currentActivity, "splash_appopen_show", AppSettings.splashAppOpenShowFlag);
                        }
                    }
                    else if (key.equals("splash_inter_show")) {
                        if (value != null) {
                            AppSettings.splashInterShowFlag = entry.getString("value");
                            AppSettings.instance.writeString(AdsConfigLoader.currentActivity, "splash_inter_show", AppSettings.splashInterShowFlag);
                        }
                    }
                    else if (key.equals("updatenow")) {
                        if (value != null) {
                            // updatenow and playstore_link are set in memory only and are not
                            // written to storage here.
                            AppSettings.updateNowFlag = entry.getString("value");
                        }
                    }
                    else if (key.equals("playstore_link") && value != null) {
                        AppSettings.playStoreLink = entry.getString("value");
                    }
                }
                // Marks that a config load has succeeded at least once; the write is skipped once
                // the flag is already true.
                if (!AppSettings.instance.readBoolean(AdsConfigLoader.currentActivity, "firsttime_load")) {
                    AppSettings.instance.writeBoolean(AdsConfigLoader.currentActivity, "firsttime_load", true);
                }
                AdsConfigLoader.analytics = FirebaseAnalytics.getInstance(AdsConfigLoader.currentActivity);
                final Bundle params = new Bundle();
                AdsConfigLoader.analytics.logEvent("GETADSKEY_LOADDATA_SUCESSTIME_" + AdsConfigLoader.elapsedSeconds, params);
                // Freezes elapsedSeconds after the success event has logged it.
                stopCountdown();
                // The splash ad object is created only when no app-open ad is held, using the
                // application instance rather than the activity.
                if (SplashOpenAds.appOpenAd == null) {
                    new SplashOpenAds(MyApplication.instance);
                }
                // Runs after the loop so the load can use any interstitial IDs just updated.
                InterstitialManager.loadInterstitial(AdsConfigLoader.currentActivity);
            }
        }
        catch (JSONException | NumberFormatException e) {
            e.getMessage();
            e.printStackTrace();
        }
    }
    
    public static void stopCountdown() {
        // Before pendingTimeout is assigned this call has no effect, so running stays true and
        // ticks keep counting.
        if (AdsConfigLoader.tickHandler != null && AdsConfigLoader.pendingTimeout != null) {
            AdsConfigLoader.running = false;
            AdsConfigLoader.tickHandler.removeCallbacks(AdsConfigLoader.pendingTimeout);
        }
    }
}
