/*
 * Covers the launch from SplashScreenActivity in five cases: online, offline with the connection
 * dialog, a failing config call, a config call answering other than 200, and a forced update.
 * Before each test, the expected config is read from the backend's config.json into a key-to-value
 * map. The static ad ids, flags and loaded ads of AppSettings, SplashScreenActivity,
 * SplashOpenAds, AdsConfigLoader and InterstitialManager are also reset, because static fields
 * outlive a single test. The tests wait on configApplied, which holds once the banner ad id in
 * AppSettings equals the config's google_banner value.
 */
package com.zenlanix.freevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;
import com.zenlanix.freevpn.boostervpn.activity.SplashScreenActivity;
import com.zenlanix.freevpn.boostervpn.activity.Start_Activity;
import com.zenlanix.freevpn.boostervpn.ads.SplashOpenAds;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import ads.InterstitialManager;
import ads.splash.AdsConfigLoader;
import app.vpn.AppSettings;

/** Job 1: the launch from SplashScreenActivity, online, offline, with a failing config call, with an update. */
public class LaunchTest extends AppTest {
    /** The backend's config, key to value. */
    Map<String, String> config = new HashMap<>();

    /**
     * Runs before each test, so no flag or ad set by an earlier test is still in place when this
     * launch starts.
     */
    @Before
    public void freshLaunchState() throws Exception {
        // The file's shape is data[0].config, an array of objects each with a key and a value; a
        // key listed twice keeps its last value in the map.
        JSONArray items = new JSONObject(Files.readString(Paths.get("stubs/backend/data/config.json")))
                .getJSONArray("data").getJSONObject(0).getJSONArray("config");
        for (int i = 0; i < items.length(); i++) {
            config.put(items.getJSONObject(i).getString("key"), items.getJSONObject(i).getString("value"));
        }
        // The ad ids are cleared so that a value left by an earlier test cannot satisfy
        // configApplied before this launch applies the config.
        AppSettings.appOpenAdId = AppSettings.appOpenAdIdAlt = AppSettings.interstitialAdId = "";
        AppSettings.interstitialAdIdAlt = AppSettings.bannerAdId = AppSettings.bannerAdIdAlt = "";
        AppSettings.nativeAdId = AppSettings.nativeBannerAdId = AppSettings.nativeAdIdSecondary = "";
        // updateNowFlag starts cleared, so only the update test, which sets it before launching,
        // sees the update dialog.
        AppSettings.nativeBannerAdIdAlt = AppSettings.updateNowFlag = AppSettings.playStoreLink = "";
        AppSettings.interstitialLoadStarted = false;
        SplashScreenActivity.wasPaused = false;
        SplashScreenActivity.adsShown = false;
        SplashOpenAds.isLoading = false;
        SplashOpenAds.appOpenAd = null;
        AdsConfigLoader.dataLoaded = false;
        AdsConfigLoader.splashRunnable = null;
        InterstitialManager.fallbackTriggered = false;
        InterstitialManager.loadFailed = false;
        InterstitialManager.interstitialAd = null;
    }

    /**
     * Assumes the config has a google_banner key; without it, get returns null and this line
     * throws a NullPointerException.
     */
    boolean configApplied() {
        return config.get("google_banner").equals(AppSettings.bannerAdId);
    }

    @Test
    public void onlineLaunchAppliesConfigFetchesServersAndGoesOn() throws Exception {
        AppHost.startProcessLifecycle();
        SplashScreenActivity splash = host.launch(SplashScreenActivity.class, null);
        // Both the config and the three-server list must arrive within 10 s.
        assertTrue(host.await(() -> configApplied() && AppSettings.servers.size() == 3, 10000));
        assertEquals(config.get("google_banner"), AppSettings.instance.readString(splash, "google_banner"));
        assertEquals(config.get("google_interstitial"), AppSettings.interstitialAdId);
        assertTrue(AppSettings.instance.readBoolean(splash, "firsttime_load"));
        // Config values are strings, so the numbers are parsed before comparing; a non-numeric
        // value fails with NumberFormatException.
        assertEquals(Integer.parseInt(config.get("ginter_gapbetweentwointer")), InterstitialManager.showThreshold);
        assertEquals(Integer.parseInt(config.get("ginter_CountDownTimer")), InterstitialManager.cooldownMs);
        // The app-open ad gets no fill: Start_Activity 4 s later, the splash screen finishes.
        assertTrue(host.runUntil(Start_Activity.class, 10000) instanceof Start_Activity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineDialogRetriesSkipsAndReshows() throws Exception {
        setOnline(false);
        SplashScreenActivity splash = host.launch(SplashScreenActivity.class, null);
        Dialog offline = splash.offlineDialog;
        assertTrue(offline.isShowing());
        // With the device still offline, OK only shows a toast and keeps the dialog up, and the
        // config loader has not taken the splash as its current activity.
        assertTrue(offline.findViewById(R.id.buttonOk).performClick());
        assertEquals("Please Check Your Connection!", ShadowToast.getTextOfLatestToast());
        host.run(100);
        assertTrue(offline.isShowing());
        assertFalse(AdsConfigLoader.currentActivity == splash);

        // Dismissed while offline: shown again 3 s later.
        offline.dismiss();
        // Timing of the reshow: 2900 ms after dismissing, the dialog is still hidden, and at 3100
        // ms it is back, so the delay lies between the two.
        host.run(2900);
        assertFalse(offline.isShowing());
        host.run(200);
        assertTrue(offline.isShowing());

        // Dismissed again, online by the retry: the retry fetches the config.
        offline.dismiss();
        // The device goes online 100 ms after dismissing. At 100 + 2800 = 2900 ms the retry has
        // not run yet; at 3100 ms it has, and the loader holds the splash as its current activity.
        host.run(100);
        setOnline(true);
        host.run(2800);
        assertFalse(AdsConfigLoader.currentActivity == splash);
        host.run(200);
        assertSame(splash, AdsConfigLoader.currentActivity);
        assertTrue(host.await(this::configApplied, 10000));
        assertFalse(offline.isShowing());
    }

    @Test
    public void skipWhileOfflineFetchesTheConfig() throws Exception {
        setOnline(false);
        SplashScreenActivity splash = host.launch(SplashScreenActivity.class, null);
        // Skip starts the config call even though the device reports no connection.
        splash.offlineDialog.findViewById(R.id.skip).performClick();
        assertTrue(host.await(this::configApplied, 10000));
        assertFalse(splash.offlineDialog.isShowing());
        assertEquals(config.get("google_banner"), AppSettings.instance.readString(splash, "google_banner"));
    }

    @Test
    public void failedConfigCallOpensMainActivityAfter3s() throws Exception {
        backendDown();
        SplashScreenActivity splash = host.launch(SplashScreenActivity.class, null);
        // A failed call leaves AdsConfigLoader.splashRunnable set. MainActivity opens between 2800
        // and 3100 ms later, and the banner id keeps the value the reset gave it.
        assertTrue(host.await(() -> AdsConfigLoader.splashRunnable != null, 10000));
        host.run(2800);
        assertSame(splash, host.current());
        assertTrue(host.run(300) instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertEquals("", AppSettings.bannerAdId);
    }

    @Test
    public void configAnswerOtherThan200OpensMainActivity() throws Exception {
        // Points the backend URL at a path under the backend that it does not serve, so the config
        // call gets an answer other than 200.
        System.setProperty("backend.url", AppHost.backend.baseUrl() + "missing/");
        SplashScreenActivity splash = host.launch(SplashScreenActivity.class, null);
        assertTrue(host.runUntil(MainActivity.class, 10000) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateNowShowsUpdateDialogOpeningStoreLink() throws Exception {
        // Set before launching, so the dialog is already showing before the config is applied.
        AppSettings.updateNowFlag = "yes";
        SplashScreenActivity splash = host.launch(SplashScreenActivity.class, null);
        assertTrue(splash.updateDialog.isShowing());
        // This wait matters because the store link opened by the update button is the config's
        // playstore_link, which the launch applies.
        assertTrue(host.await(this::configApplied, 10000));
        splash.updateDialog.findViewById(R.id.btnUpdateApp).performClick();
        assertFalse(splash.updateDialog.isShowing());
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(config.get("playstore_link"), store.getDataString());
    }
}
