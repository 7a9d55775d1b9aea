// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

import java.util.function.Consumer;

public class AdEventHub {
    public Dispatcher getClickDispatcher() {
        return null;
    }

    public Tracker getPrimaryTracker() {
        return null;
    }

    public Tracker getSecondaryTracker() {
        return null;
    }

    public interface Dispatcher {
        void dispatch(Consumer<AdClickedListener> action);
    }

    public interface Tracker {
        void record();
    }
}
