/*
 * Raises the static MainActivity.paused flag when a dialog appears; MainDialogDismissListener
 * clears it again. The activity argument is ignored.
 */
package ui.listeners;

import android.content.DialogInterface;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;

public class MainDialogShowListener implements DialogInterface.OnShowListener {
    public MainDialogShowListener(MainActivity activity) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        MainActivity.paused = true;
    }
}
