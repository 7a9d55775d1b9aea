// Stand-in for an ExoPlayer media type bundled in the Google Mobile Ads SDK, used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

import java.nio.charset.Charset;

public final class TextCharsets {
    public static Charset defaultCharset;
}
