// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;

public final class zzm {
    public static void zza(Context context, AdOverlayInfoParcel info, boolean checkActivity) {
    }
}
