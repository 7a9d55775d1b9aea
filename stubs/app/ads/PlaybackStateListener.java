// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public interface PlaybackStateListener {
    void setPlaybackState(boolean playing, long positionUs);

    // Default only so that implementers that never receive this call still compile.
    default void onStateChanged(boolean playing, long positionUs) {
        throw new UnsupportedOperationException();
    }
}
