/*
 * Branches on the rating the change listener stored in slot 0 of the shared array, where 0 means
 * no star has been chosen yet.
 */
package app.vpn;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * No rating yet: shows the error. Four stars or more: marks the app rated and opens its store
 * page. Less: asks for feedback instead.
 */
public class RatingSubmitListener implements View.OnClickListener {
    public final RatingDialogHolder holder;
    public final float[] selectedRating;

    public RatingSubmitListener(RatingDialogHolder holder, float[] selectedRating) {
        this.holder = holder;
        this.selectedRating = selectedRating;
    }

    @Override
    public void onClick(View view) {
        if (selectedRating[0] == 0) {
            holder.errorText.setText("Please select a rating");
            holder.errorText.setVisibility(View.VISIBLE);
        } else if (selectedRating[0] >= 4) {
            holder.storeRated();
            String packageName = holder.context.getPackageName();
            try {
                // The store app's market URI is tried first; if no store app is installed, the web
                // page for the same package opens instead.
                holder.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                holder.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
            holder.dialog.dismiss();
        } else {
            // Swaps the rate buttons for the feedback box and its submit row and leaves the dialog
            // open; FeedbackSubmitListener handles the next step.
            holder.errorText.setVisibility(View.GONE);
            holder.rateSubmitLayout.setVisibility(View.GONE);
            holder.feedbackLayout.setVisibility(View.VISIBLE);
            holder.feedbackSubmitLayout.setVisibility(View.VISIBLE);
        }
    }
}
