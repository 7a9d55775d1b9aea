// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.internal.ads;

import app.ads.PlaybackListener;

public class l2_2 {
    public PlaybackListener F;
}
