// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.internal.ads;

import app.ads.LoadParams;
import app.ads.LoadTask;

public class u4_2 {
    public LoadTask c(LoadParams params) {
        return null;
    }
}
