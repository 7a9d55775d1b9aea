// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.internal.ads;

import app.ads.SortableComparator;

public class y7_2<T> extends SortableComparator<T> {
    public y7_2(SortableComparator<? super T> comparator) {
    }

    @Override
    public int compare(T first, T second) {
        throw new UnsupportedOperationException();
    }
}
