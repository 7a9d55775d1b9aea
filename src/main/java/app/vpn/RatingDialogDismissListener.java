/*
 * Sets the holder's static dismissed flag on every close of the dialog, whichever button or action
 * caused it.
 */
package app.vpn;

import android.content.DialogInterface;

public class RatingDialogDismissListener implements DialogInterface.OnDismissListener {
    public final RatingDialogHolder holder;

    public RatingDialogDismissListener(RatingDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RatingDialogHolder.dismissed = true;
    }
}
