/*
 * Hides the holder's error text on every edit, including deletions, so a message from a rejected
 * submit disappears as soon as the user types; the other two callbacks do nothing.
 */
package app.vpn;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the error while the user types feedback.
 */
public class FeedbackTextWatcher implements TextWatcher {
    public final RatingDialogHolder holder;

    public FeedbackTextWatcher(RatingDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        holder.errorText.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
