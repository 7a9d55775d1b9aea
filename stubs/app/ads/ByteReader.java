// Stand-in for an ExoPlayer media type bundled in the Google Mobile Ads SDK, used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

import java.nio.charset.Charset;

public class ByteReader {
    public byte[] data;

    public ByteReader(int length, int unused) {
    }

    public ByteReader(byte[] data, int limit) {
    }

    public ByteReader(byte[] data, int limit, Object unused) {
    }

    public int bytesLeft() {
        return 0;
    }

    public int getPosition() {
        return 0;
    }

    public void setPosition(int position) {
    }

    public void setLimit(int limit) {
    }

    public void skip(int bytes) {
    }

    public int readUnsignedByte() {
        return 0;
    }

    public int readUnsignedInt24() {
        return 0;
    }

    public int readInt() {
        return 0;
    }

    public int readSynchSafeInt() {
        return 0;
    }

    public String readString(int length, Charset charset) {
        return null;
    }
}
