/*
 * Clears the static MainActivity.paused flag when a dialog closes, undoing MainDialogShowListener;
 * the activity argument is not kept.
 */
package ui.listeners;

import android.content.DialogInterface;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;

public class MainDialogDismissListener implements DialogInterface.OnDismissListener {
    public MainDialogDismissListener(MainActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MainActivity.paused = false;
    }
}
