// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public interface SignalConnector {
    ListenableResult connect(com.google.android.gms.internal.ads.r1_2 request);
}
