/*
 * Closes the rating dialog without marking the app rated, so only the dismiss handling runs.
 */
package app.vpn;

import android.view.View;

public class LaterClickListener implements View.OnClickListener {
    public final RatingDialogHolder holder;

    public LaterClickListener(RatingDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.dialog.dismiss();
    }
}
