package app.ads;

public final class TypedConsumer implements ListenerAction {

    public final int kind;

    /**
     * collector and assetPath are not stored; only kind is kept.
     */
    public TypedConsumer(PlaybackAnalyticsCollector collector, String assetPath, int kind) {
        this.kind = kind;
    }

    @Override
    public final void consume(Object target) {
        // Both kinds only check the listener's type.
        switch (kind) {
            case 0: {
                // Throws ClassCastException if target is not a PlaybackAnalyticsListener.
                PlaybackAnalyticsListener listener = (PlaybackAnalyticsListener) target;
                return;
            }
            default: {
                PlaybackAnalyticsListener listener = (PlaybackAnalyticsListener) target;
                return;
            }
        }
    }

}
