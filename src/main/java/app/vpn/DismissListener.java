package app.vpn;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final RatingDialogHolder holder;

    public DismissListener(RatingDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RatingDialogHolder.dismissed = true;
    }
}
