package com.zenlanix.freevpn.boostervpn.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import lifecycle.LifecycleProvider;
import lifecycle.MethodCallTracker;

/** @noinspection
 ConstantConditions
 */
public class SplashOpenAds_LifecycleAdapter implements GeneratedAdapter {
    public final SplashOpenAds receiver;

    public SplashOpenAds_LifecycleAdapter(SplashOpenAds receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleProvider owner, Lifecycle.Event event, boolean onAny, MethodCallTracker logger) {
        boolean hasLogger = logger  != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a tracker the call always runs; otherwise the tracker decides whether
            // onMoveToForeground runs.
            if (!hasLogger || (( logger.approve("onMoveToForeground",  1)))) {
                receiver.onMoveToForeground();
            }
        }
    }
}
