/*
 * Closes the speed-test dialog on click; the null and isShowing checks make a click with no
 * dialog, or one already hidden, do nothing.
 */
package ui.listeners;

import android.view.View;

import com.zenlanix.freevpn.boostervpn.activity.SpeedTestActivity;

public class SpeedTestDismissListener implements View.OnClickListener {
    public final SpeedTestActivity activity;

    public SpeedTestDismissListener(SpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.speedTestDialog != null && activity.speedTestDialog.isShowing()) {
            activity.speedTestDialog.dismiss();
        }
    }
}
