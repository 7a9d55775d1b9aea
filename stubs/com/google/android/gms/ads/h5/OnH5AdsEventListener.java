// Stand-in for a Google Mobile Ads SDK type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.ads.h5;

public interface OnH5AdsEventListener {
    void onH5AdsEvent(String event);
}
