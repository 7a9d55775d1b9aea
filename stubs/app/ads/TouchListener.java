// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouch(MotionEvent event);
}
