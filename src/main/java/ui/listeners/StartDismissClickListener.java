/*
 * Closes the start screen's exit dialog on click and leaves the activity running; exitDialog must
 * already exist.
 */
package ui.listeners;

import android.view.View;

import com.zenlanix.freevpn.boostervpn.activity.Start_Activity;

public class StartDismissClickListener implements View.OnClickListener {
    public final Start_Activity activity;

    public StartDismissClickListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
