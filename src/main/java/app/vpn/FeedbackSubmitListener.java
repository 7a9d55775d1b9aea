/*
 * Validates the trimmed feedback and, when it is not empty, hands it to an email app, records
 * through the holder that the prompt is done, and closes the dialog.
 */
package app.vpn;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenlanix.freevpn.R;

/**
 * Empty feedback shows the error; otherwise the feedback goes to an email app, the app is marked
 * rated and the dialog closes.
 */
public class FeedbackSubmitListener implements View.OnClickListener {
    public final RatingDialogHolder holder;

    public FeedbackSubmitListener(RatingDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String feedback = holder.feedbackInput.getText().toString().trim();
        // Trimming first means input made only of whitespace counts as empty.
        if (feedback.isEmpty()) {
            holder.errorText.setText("Please write your feedback");
            holder.errorText.setVisibility(View.VISIBLE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, holder.context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, feedback);
        try {
            // With no email app installed, the exception is only logged; the app is still marked
            // rated and the dialog still closes.
            holder.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        holder.storeRated();
        holder.dialog.dismiss();
    }
}
