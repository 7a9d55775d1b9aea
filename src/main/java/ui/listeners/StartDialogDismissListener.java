/*
 * Accepts dialog dismiss events and does nothing with them; the activity passed in is not stored.
 */
package ui.listeners;

import android.content.DialogInterface;

import com.zenlanix.freevpn.boostervpn.activity.Start_Activity;

public class StartDialogDismissListener implements DialogInterface.OnDismissListener {
    public StartDialogDismissListener(Start_Activity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
