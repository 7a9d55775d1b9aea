// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public class MediationAdapter {
    public Delegate delegate;

    public void setImmersiveMode(boolean immersiveMode) {
    }

    public interface Delegate {
        void zzp();
    }
}
