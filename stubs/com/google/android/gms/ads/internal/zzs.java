// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.ads.internal;

public final class zzs {
    public static void zzb() {
    }
}
