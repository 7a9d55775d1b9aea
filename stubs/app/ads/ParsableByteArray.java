// Stand-in for an ExoPlayer media type bundled in the Google Mobile Ads SDK, used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public class ParsableByteArray {
    public byte[] data;

    public ParsableByteArray(int length, int unused) {
    }

    public void setPosition(int position) {
    }

    public void setLimit(int limit) {
    }

    public void skipBytes(int bytes) {
    }

    /**
     * Gives 0 and never moves the position, unlike ExoPlayer, which reads and consumes two bytes.
     */
    public int readUnsignedShort() {
        return 0;
    }

    public int readUnsignedInt24() {
        return 0;
    }

    public int readSynchSafeInt() {
        return 0;
    }
}
