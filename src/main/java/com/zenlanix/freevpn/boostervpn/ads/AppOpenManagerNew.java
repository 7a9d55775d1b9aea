package com.zenlanix.freevpn.boostervpn.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import androidx.lifecycle.LifecycleObserver;

import app.vpn.AppSettings;

import com.zenlanix.freevpn.boostervpn.util.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import ads.AppOpenFullScreenCallback;

import ui.listeners.AnalyticsLogger;

public class AppOpenManagerNew implements LifecycleObserver, Application.ActivityLifecycleCallbacks {


    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Static, so every instance and the ad callbacks share one flag; the show check reads it
     * before each ad is shown.
     */
    public static boolean isShowingAd = false;

    public Activity currentActivity;

    /**
     * Static and shared by all instances; isAdAvailable treats null as nothing loaded.
     */
    public static AppOpenAd appOpenAd = null;
    public MyApplication myApplication;

    /**
     * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
     */
    public long loadTime = 0;


    /**
     * Constructor.
     */
    public AppOpenManagerNew(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AnalyticsLogger.logEvent(MyApplication.appContext, "OpenAds_Call");

    }


    /**
     * Request an ad.
     */
    public void loadAd() {
        // Do not load an ad if an unused one is still valid.
        if (isAdAvailable()) {
            return;
        }

        // Each load replaces the callback, so only the most recent request is referenced here.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */


                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        AppOpenManagerNew.appOpenAd = ad;
                        // Stamped at load time so isAdAvailable can expire the ad four hours
                        // later.
                        loadTime = (new Date()).getTime();
                        AnalyticsLogger.logEvent(MyApplication.appContext, "OpenAds_onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                        AnalyticsLogger.logEvent(MyApplication.appContext, new StringBuilder("OpenAds_Failed__").append(loadAdError.getCode()).toString());

                    }
                };
        // Nothing is loaded while a cached ad is under four hours old, since loadAd returns early.
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                myApplication,  AppSettings.appOpenAdIdAlt , request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // A loaded ad is only used within four hours.
        return appOpenAd != null && ((new Date()).getTime() - loadTime < 14400000L);
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared on any destroy, even when the destroyed activity is not the current one.
        currentActivity = null;
    }


    /**
     * Shows the ad if one isn't already showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Shows the cached ad on a foreground start, and starts a new load when one is already
        // showing or none is valid.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =new AppOpenFullScreenCallback(AppOpenManagerNew.this);
            // Shown on whichever activity last started or resumed; this is null after any activity
            // is destroyed.
            appOpenAd.show(currentActivity);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

        } else {
            loadAd();
        }

    }

}
