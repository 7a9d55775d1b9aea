/*
 * Passes process lifecycle events to a SplashOpenAds instance. Only ON_START reaches it, as a call
 * to onMoveToForeground, and calls flagged onAny are ignored. When a MethodCallsLogger is
 * supplied, it must approve the call before the method runs.
 */
package com.zenlanix.freevpn.boostervpn.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/** @noinspection
 ConstantConditions
 */
public class SplashOpenAds_LifecycleAdapter implements GeneratedAdapter {
    public final SplashOpenAds receiver;

    public SplashOpenAds_LifecycleAdapter(SplashOpenAds receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger  != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || (( logger.approveCall("onMoveToForeground",  1)))) {
                receiver.onMoveToForeground();
            }
        }
    }
}
