// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.internal.ads;

import app.ads.ListenableResult;

public class y8_2<V> implements ListenableResult {
    public y8_2(V value) {
    }
}
