// Stand-in for an ExoPlayer media type bundled in the Google Mobile Ads SDK, used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

import java.io.EOFException;

public class DefaultMediaInput {
    /**
     * Leaves target unchanged and never throws, unlike ExoPlayer, which fills it from the peek
     * position.
     */
    public void peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException {
    }

    public void advancePeekPosition(int length, boolean allowEndOfInput) {
    }
}
