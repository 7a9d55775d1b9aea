// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public final class AdLog {
    public static void warn(String message, Throwable cause) {
    }

    public static void error(String message, Throwable cause) {
    }
}
