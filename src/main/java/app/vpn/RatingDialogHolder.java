package app.vpn;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Holds the rating dialog and its views for the listeners. dismissed stays set for the rest of the
 * process once the dialog has closed, so it is offered once.
 */
public class RatingDialogHolder {
    /**
     * Kept only in memory: a new process starts with false again, while the stored rated flag
     * survives.
     */
    public static boolean dismissed;

    public final Context context;
    public Dialog dialog;
    public TextView notNowButton, titleText, messageText, shareAppButton, submitButton, errorText;
    public EditText feedbackInput;
    public LinearLayout feedbackLayout, feedbackSubmitLayout, rateSubmitLayout;
    public ImageView emojiIcon;
    public RatingBar ratingBar;

    public RatingDialogHolder(Context context) {
        this.context = context;
    }

    /**
     * Marks the app as rated, so the dialog is not offered again.
     */
    public void storeRated() {
        // This is the SHARED_PREF file, not AppSettings' app_settings file, so
        // AppSettings.readBoolean does not find this key.
        context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE).edit().putBoolean(AppSettings.ratedKey, true).apply();
    }
}
