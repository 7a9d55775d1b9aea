/*
 * Loads and shows one app open ad during the splash flow, then moves from
 * SplashScreenActivity.instance to Start_Activity once the ad is dismissed or fails to show. The
 * constructor registers the object for activity callbacks and for process lifecycle events. Each
 * process ON_START calls showAdIfAvailable with the activity recorded by onActivityStarted. The
 * ad, loading flag, shown flag and load time are static, so the static show method and every
 * instance use the same state.
 */
package com.zenlanix.freevpn.boostervpn.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import androidx.lifecycle.LifecycleObserver;

import app.vpn.AppSettings;

import com.zenlanix.freevpn.boostervpn.activity.SplashScreenActivity;
import com.zenlanix.freevpn.boostervpn.activity.Start_Activity;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import ads.SplashOpenAdLoadCallback;

import ui.listeners.AnalyticsLogger;

public class SplashOpenAds implements Application.ActivityLifecycleCallbacks, LifecycleObserver {


    /**
     * Static so that the static showAdIfAvailable can pass it as the context for AppOpenAd.load;
     * the constructor assigns it.
     */
    public static MyApplication application;
    public static AppOpenAd appOpenAd = null;
    /**
     * isLoading stops a second load request while one is pending. isAdShown, once set by showing,
     * dismissal or failure, makes showAdIfAvailable return at once.
     */
    public static boolean isLoading = false, isAdShown = false;
    /**
     * Epoch milliseconds of the last load, compared with the current time by isAdAvailable.
     */
    public static long loadTime = 0;

    /**
     * Tracks the last activity transition: true after any activity pauses, false after any
     * activity resumes.
     */
    public static boolean isInBackground = false;
    public Activity currentActivity;

    public SplashOpenAds(MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AnalyticsLogger.logEvent(MyApplication.appContext, "SplashOpen_Call");

    }

    /**
     * Needs a held ad whose age is under 14400000 ms. For example, an ad loaded at time t is still
     * available at t+14399999 ms but not at t+14400000 ms.
     */
    public static boolean isAdAvailable() {
        // A loaded ad is only used within four hours.
        return appOpenAd != null && ((new Date()).getTime() - loadTime < 14400000L);
    }

    /**
     * With no fresh ad, this returns without showing anything and starts a load unless one is
     * already pending. It shows the ad only when a fresh one is held and none has been shown yet.
     */
    public static void showAdIfAvailable(final Activity activity) {
        if (isAdShown) {
            return;
        }
        if (!isAdAvailable()) {
            if (!isLoading && !isAdAvailable()) {
                // Set before the request goes out, so a call made during the request does not
                // start a duplicate load.
                isLoading = true;
                AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
                AppOpenAd.load(
                        application, AppSettings.appOpenAdId, request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        new SplashOpenAdLoadCallback());
            }
            return;
        }
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dropping the ad makes isAdAvailable false, so the same ad cannot be
                        // shown twice.
                        appOpenAd = null;
                        AnalyticsLogger.logEvent(MyApplication.appContext, "SplashOpen_onAdDismissed");
                        isAdShown = true;
                        // The Handler uses the looper of the thread delivering the callback. After
                        // 50 ms it starts Start_Activity from the splash instance and finishes the
                        // splash activity, so the splash is not left on the back stack.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AnalyticsLogger.logEvent(MyApplication.appContext, "SplashOpen_onAdDismissed_Intent_");
                                SplashScreenActivity.instance.startActivity(new Intent(SplashScreenActivity.instance, Start_Activity.class));
                                SplashScreenActivity.instance.finish();
                            }
                        }, 50);

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Failing to show leads to the same navigation as a dismissal, so the user
                        // still leaves the splash screen.
                        appOpenAd = null;
                        isAdShown = false;
                        isAdShown = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AnalyticsLogger.logEvent(MyApplication.appContext, "SplashOpen_onAdFailedToShow");
                                SplashScreenActivity.instance.startActivity(new Intent(SplashScreenActivity.instance, Start_Activity.class));
                                SplashScreenActivity.instance.finish();
                            }
                        }, 50);



                        adError.getMessage();
                    }



                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Setting the flag as soon as the ad appears keeps a further ON_START
                        // during the ad from trying to show it again.
                        isAdShown = true;
                        AnalyticsLogger.logEvent(MyApplication.appContext, "SplashOpen_onAdShowed");
                    }
                };
        // The callback is attached before show so that the show, dismiss and failure events all
        // reach it.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // After an ad has been shown, later started activities are no longer recorded, and
        // currentActivity keeps the one seen before.
        if (!isAdShown) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        isInBackground = false;

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        isInBackground = true;

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Runs on the process-wide ON_START and hands the last recorded activity to the show logic.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        showAdIfAvailable(currentActivity);

    }
}
