/*
 * Sets the static instance, application context and analytics handle in onCreate, so all three are
 * null until the Application is created; logEvent forwards to that analytics handle and so needs
 * onCreate to have run first.
 */
package com.zenlanix.freevpn.boostervpn.util;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's Application: keeps the instance, its context and its analytics for static callers.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    public static Context appContext;
    public static FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        analytics = FirebaseAnalytics.getInstance(this);
    }

    public void logEvent(String name, Bundle params) {
        analytics.logEvent(name, params);
    }
}
