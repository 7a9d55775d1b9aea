/*
 * Closes the main screen's exit dialog on click, leaving the activity running; exitDialog must be
 * set before the click arrives.
 */
package ui.listeners;

import android.view.View;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
