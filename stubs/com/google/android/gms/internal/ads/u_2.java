// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.internal.ads;

import app.ads.ListenableResult;

public final class u_2 {
    public static ListenableResult b(Object value) {
        return null;
    }
}
