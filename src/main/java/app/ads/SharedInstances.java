/*
 * Holds one shared InstancePool, built with the argument 3.
 */
package app.ads;

public final class SharedInstances {

    public static final InstancePool DEFAULT_POOL = new InstancePool(3);

}
