// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

import android.content.Context;

public interface AdShower {
    void showAd(boolean immersiveMode, Context context, AdShowListener listener) throws AdShowException;
}
