// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

import java.util.function.Consumer;

public class ListenerHolder {
    public Listeners listeners;

    public static class Listeners {
        public void forEachListener(Consumer<AdEventListener> action) {
        }
    }
}
