// Stand-in for a protobuf-lite message/builder type of the Google Mobile Ads SDK, used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public class MessageBuilder<M> {
    public boolean built;
    public M instance;

    public void copyOnWrite() {
    }

    /**
     * Gives null here, while a protobuf-lite builder returns the built message.
     */
    public M build() {
        return null;
    }
}
