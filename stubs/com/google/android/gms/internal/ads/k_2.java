// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.internal.ads;

import app.ads.AdErrorInfo;

public final class k_2 {
    public static AdErrorInfo l(int code, String message, AdErrorInfo cause) {
        return null;
    }

    public static AdErrorInfo h(Throwable error, Object extras) {
        return null;
    }
}
