// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.internal.ads;

public final class e_2 {
    public static void b(int code, Throwable error, String location) {
    }
}
