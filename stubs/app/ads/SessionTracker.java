// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public class SessionTracker {
    public Listener listener;

    public interface Listener {
        void onSession(SessionInfo session);
    }
}
