// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.ads.internal.util;

public final class zze {
    public static void zza(String message) {
    }
}
