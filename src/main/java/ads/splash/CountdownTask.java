/*
 * Runs once per second on AdsConfigLoader.tickHandler, counting elapsedSeconds while the countdown
 * runs, and gives up after 120 seconds with a toast and a timeout event.
 */
package ads.splash;

import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

public class CountdownTask implements Runnable
{
    @Override
    public void run() {
        // Checked before the increment, so reaching exactly 120 shows the toast, logs, stops the
        // countdown and returns without reposting, which ends the loop.
        if (AdsConfigLoader.elapsedSeconds == 120) {
            Toast.makeText(AdsConfigLoader.currentActivity, "Not Get Data!", Toast.LENGTH_SHORT).show();
            AdsConfigLoader.analytics = FirebaseAnalytics.getInstance(AdsConfigLoader.currentActivity);
            AdsConfigLoader.analytics.logEvent("GETADSKEY_120_TIMEOUT", new Bundle());
            AdsConfigLoader.stopCountdown();
            return;
        }
        // Once running is false the task still reposts each second, but the count no longer grows.
        if (AdsConfigLoader.running) {
            ++AdsConfigLoader.elapsedSeconds;
        }
        AdsConfigLoader.tickHandler.postDelayed(this, 1000L);
    }
}
