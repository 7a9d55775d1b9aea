// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.internal.ads;

import app.ads.MediaListener;

public class e2_2 {
    public Object get() {
        return null;
    }

    public void b(MediaListener listener) {
    }
}
