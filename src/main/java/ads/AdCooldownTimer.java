/*
 * Counts down a fixed span and, when it ends, clears InterstitialManager.cooldownActive so
 * interstitial requests may show ads again.
 */
package ads;

import android.os.CountDownTimer;

public class AdCooldownTimer extends CountDownTimer {

    public AdCooldownTimer(long millis, long interval) {
        super(millis, interval);
    }
    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;

    }

    @Override
    public void onFinish() {
        InterstitialManager.cooldownActive = false;
    }
}
