package ui.listeners;

import android.content.DialogInterface;

import com.zenlanix.freevpn.boostervpn.activity.Start_Activity;

public class StartDialogShowListener implements DialogInterface.OnShowListener {
    public StartDialogShowListener(Start_Activity activity) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Only reads the static value into a local; the dialog is not changed.
        int initialValue = Start_Activity.initialValue;
    }
}
