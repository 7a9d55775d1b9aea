/*
 * Robolectric tests of the ad managers when every ad load fails. Before each test the static ad
 * state is reset, the process lifecycle is started, Start_Activity is launched, and its queued
 * callbacks run. Each test then checks the flags and views those failed loads left behind, or
 * drives the managers directly. Because the ad state is static and outlives a test, resetAds runs
 * both before and after each test.
 */
package com.zenlanix.freevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdView;
import com.zenlanix.freevpn.boostervpn.activity.Start_Activity;
import com.zenlanix.freevpn.boostervpn.ads.AppOpenManagerNew;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import ads.BannerAds;
import ads.ExtraInterstitialManager;
import ads.InterstitialManager;
import ads.MediumRectangleAds;
import ads.NativeAds;
import app.vpn.AppSettings;

/** Job 9: the ads code against the stand-in, where every load answers "no fill". */
public class AdsTest extends AppTest {
    private Start_Activity start;

    /** The start screen from a fresh process's ad state; it loads its ads as the app does. */
    @Before
    public void startScreen() {
        // Static flags left by an earlier test would otherwise change which loads the start screen
        // makes.
        resetAds();
        AppHost.startProcessLifecycle();
        start = host.launch(Start_Activity.class, null);
        // The main looper is paused, so the start screen's ad callbacks only run here.
        idle();
    }

    /** Leaves a fresh process's ad state for the classes that run next. */
    @After
    public void resetAds() {
        InterstitialManager.interstitialAd = null;
        InterstitialManager.cooldownMs = 5000;
        InterstitialManager.showThreshold = 1;
        InterstitialManager.maxShowCount = 4;
        InterstitialManager.shownOnce = InterstitialManager.loadFailed = false;
        InterstitialManager.cooldownActive = InterstitialManager.fallbackTriggered = false;
        InterstitialManager.showCount = InterstitialManager.requestCount = 0;
        ExtraInterstitialManager.extraInterstitialAd = null;
        ExtraInterstitialManager.extraLoadFailed = false;
        BannerAds.retried = MediumRectangleAds.retried = NativeAds.nativeRetried = false;
        AppSettings.interstitialLoadStarted = false;
        AppSettings.screenHeightPx = 0;
        AppSettings.splashInterShowFlag = "";
        AppOpenManagerNew.appOpenAd = null;
        AppOpenManagerNew.isShowingAd = false;
    }

    /**
     * Runs every task already queued on the paused main looper; the tests call it after each load
     * so the load's callbacks have run before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts only direct children that are AdView, so each attempt that adds one view counts once.
     */
    private static int adViews(FrameLayout container) {
        int n = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            n += container.getChildAt(i) instanceof AdView ? 1 : 0;
        }
        return n;
    }

    @Test
    public void shouldShowAdGate() {
        InterstitialManager.requestCount = 2;
        InterstitialManager.cooldownActive = true;
        // An active cooldown refuses the show even when the request count is above the threshold.
        assertFalse(InterstitialManager.shouldShowAd("t"));
        InterstitialManager.cooldownActive = false;
        InterstitialManager.requestCount = 1; // must exceed showThreshold 1
        assertFalse(InterstitialManager.shouldShowAd("t"));
        InterstitialManager.requestCount = 2;
        InterstitialManager.showCount = 4; // == maxShowCount
        assertFalse(InterstitialManager.shouldShowAd("t"));
        // A refusal leaves the request count unchanged.
        assertEquals(2, InterstitialManager.requestCount);
        InterstitialManager.showCount = 3;
        assertTrue(InterstitialManager.shouldShowAd("t"));
        // A granted show resets the request count to 0.
        assertEquals(0, InterstitialManager.requestCount);
    }

    @Test
    public void interstitialFailureFallsBackToExtraUnitOnce() {
        // The start screen's load failed and tried the extra unit, which failed too.
        assertTrue(AppSettings.interstitialLoadStarted);
        assertTrue(InterstitialManager.loadFailed);
        assertTrue(InterstitialManager.fallbackTriggered);
        assertTrue(ExtraInterstitialManager.extraLoadFailed);

        // A second primary failure does not load the extra unit again.
        ExtraInterstitialManager.extraLoadFailed = false;
        InterstitialManager.loadFailed = false;
        InterstitialManager.loadInterstitial(start);
        idle();
        assertTrue(InterstitialManager.loadFailed);
        assertFalse(ExtraInterstitialManager.extraLoadFailed);

        // After maxShowCount shows no load starts.
        InterstitialManager.showCount = InterstitialManager.maxShowCount;
        InterstitialManager.loadFailed = false;
        AppSettings.interstitialLoadStarted = false;
        InterstitialManager.loadInterstitial(start);
        idle();
        assertTrue(AppSettings.interstitialLoadStarted);
        // The start flag set with no failure recorded shows that the call returned without
        // requesting an ad.
        assertFalse(InterstitialManager.loadFailed);
    }

    @Test
    public void bannersRetryOnceWithTheAlternateId() {
        // The start screen's medium rectangle failed and was retried once: two AdViews.
        assertEquals(2, adViews(start.findViewById(R.id.google_adaptive_banner)));
        assertTrue(MediumRectangleAds.retried);
        // retried is already true from the start screen's load, so a new medium rectangle gets its
        // single failed AdView and no retry.
        FrameLayout medium = new FrameLayout(start);
        MediumRectangleAds.loadMediumBanner(start, medium, "m");
        idle();
        assertEquals(1, adViews(medium));

        FrameLayout banner = new FrameLayout(start);
        FrameLayout placeholder = new FrameLayout(start);
        BannerAds.loadBanner(start, banner, placeholder, "b");
        idle();
        // With BannerAds' flag still clear, one retry is allowed: the first id and the alternate
        // id make two AdViews, and the second banner then gets only one because the flag is
        // process-wide.
        assertEquals(2, adViews(banner));
        assertTrue(BannerAds.retried);
        FrameLayout second = new FrameLayout(start);
        BannerAds.loadBanner(start, second, placeholder, "b");
        idle();
        assertEquals(1, adViews(second));
    }

    @Test
    @Config(qualifiers = "w400dp-h1000dp-mdpi")
    public void nativeSpacerIsAFifthOfTheScreenHeight() {
        Space space = start.exitDialog.findViewById(R.id.native_space_for_ads);
        assertEquals(1000, AppSettings.screenHeightPx);
        assertEquals(200, space.getLayoutParams().height);
        assertTrue(NativeAds.nativeRetried);
    }

    @Test
    public void appOpenAdIsNotAvailableAfterNoFill() {
        AppOpenManagerNew manager = new AppOpenManagerNew(MyApplication.instance);
        try {
            manager.loadAd();
            idle();
            assertNull(AppOpenManagerNew.appOpenAd);
            assertFalse(manager.isAdAvailable());
        } finally {
            // Removing the manager from the process lifecycle and from the activity callbacks
            // keeps it from reacting during later tests.
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
            MyApplication.instance.unregisterActivityLifecycleCallbacks(manager);
        }
    }
}
