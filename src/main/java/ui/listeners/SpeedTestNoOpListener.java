/*
 * Receives a boolean result and does nothing with it; the activity argument is ignored.
 */
package ui.listeners;

import com.zenlanix.freevpn.boostervpn.activity.SpeedTestActivity;

import w8.BooleanResultListener;

public class SpeedTestNoOpListener implements BooleanResultListener {
    public SpeedTestNoOpListener(SpeedTestActivity activity) {
    }

    @Override
    public void onResult(boolean value) {
    }
}
