// Stand-in for an ExoPlayer media type bundled in the Google Mobile Ads SDK, used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public class BufferedExtractorInput {
    public void peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
    }

    public void advancePeekPosition(int length, boolean allowEndOfInput) {
    }
}
