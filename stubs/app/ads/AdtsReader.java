// Stand-in for an ExoPlayer media type bundled in the Google Mobile Ads SDK, used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public class AdtsReader {
    public String formatId;
    public Object output;
    public long timeUs;

    public AdtsReader(String language) {
    }

    public void resetPeekPosition() {
    }

    public void consume(ParsableByteArray data) {
    }
}
