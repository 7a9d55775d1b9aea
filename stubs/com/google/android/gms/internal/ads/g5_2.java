// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.internal.ads;

import app.ads.SignalSource;

public class g5_2 {
    public SignalSource y;
}
