// Stand-in for an ExoPlayer media type bundled in the Google Mobile Ads SDK, used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public final class TagDecoder {
    public static int tagMarker;

    public static int removeUnsynchronization(ByteReader data, int length) {
        return 0;
    }

    /**
     * Always false here, unlike ExoPlayer's ID3 decoder, which checks the frame headers.
     */
    public static boolean validateFrames(ByteReader id3Data, int majorVersion, int frameHeaderSize, boolean unsignedIntFrameSizeHack) {
        return false;
    }

    public static TagFrame decodeFrame(int majorVersion, ByteReader id3Data, boolean unsignedIntFrameSizeHack, int frameHeaderSize, FrameFilter frameFilter) {
        return null;
    }
}
