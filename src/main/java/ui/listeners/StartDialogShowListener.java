/*
 * Accepts dialog show events and does nothing with them; the activity passed in is not stored.
 */
package ui.listeners;

import android.content.DialogInterface;

import com.zenlanix.freevpn.boostervpn.activity.Start_Activity;

public class StartDialogShowListener implements DialogInterface.OnShowListener {
    public StartDialogShowListener(Start_Activity activity) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
