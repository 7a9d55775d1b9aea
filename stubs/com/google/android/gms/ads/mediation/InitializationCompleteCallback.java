// Stand-in for a Google Mobile Ads SDK type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationFailed(String error);

    void onInitializationSucceeded();
}
