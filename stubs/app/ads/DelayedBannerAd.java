// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public class DelayedBannerAd {
    public Request adRequest;
    public Object dispatcher;

    public static class Request {
        public Config getConfig() {
            return null;
        }
    }

    public static class Config {
        public Object extras;
    }
}
