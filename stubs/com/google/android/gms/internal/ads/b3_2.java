// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.internal.ads;

import app.ads.ResultListener;

public class b3_2 {
    public ResultListener t;
}
