// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public interface AdEventHandler {
    void applyTo(Object target);

    // Default only so that implementers that never receive this call still compile.
    default void handle(AdEvent event) {
        throw new UnsupportedOperationException();
    }
}
