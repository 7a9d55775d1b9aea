/*
 * Immutable pairing of an owner with an integer index, both fixed at construction.
 */
package app.ads;

public final class IndexedHolder {
    public final IndexedOwner owner;
    public final int index;

    public IndexedHolder(IndexedOwner owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}
