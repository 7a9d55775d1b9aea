/*
 * Abstract comparator whose narrow method passes this comparator to a new y7_2, returned under a
 * subtype's type.
 */
package app.ads;

import java.util.Comparator;

public abstract class SortableComparator<T> implements Comparator<T> {
    public <S extends T> SortableComparator<S> narrow() {
        return new com.google.android.gms.internal.ads.y7_2<>(this);
    }

    @Override
    public abstract int compare(T first, T second);
}
