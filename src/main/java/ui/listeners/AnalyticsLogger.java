/*
 * Logs named analytics events with an empty parameter bundle, either through a given analytics
 * instance or through the one for a context; logEvent delegates to log.
 */
package ui.listeners;

import android.os.Bundle;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsLogger {
    public static void log(FirebaseAnalytics analytics, String eventName) {
        analytics.logEvent(eventName, new Bundle());
    }

    /**
     * Sends the event through the context's app-wide analytics instance.
     */
    public static void logEvent(Context context, String eventName) {
        log(FirebaseAnalytics.getInstance(context), eventName);
    }
}
