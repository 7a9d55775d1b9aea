// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.internal.ads;

import app.ads.ValueSequence;

public class h7_2<E> {
    public static ValueSequence<Object> t;
}
