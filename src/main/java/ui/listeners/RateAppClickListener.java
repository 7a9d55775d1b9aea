/*
 * Opens the app's store listing from the exit dialog, then cancels that dialog.
 */
package ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;

public class RateAppClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RateAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The market scheme needs a store app; without one startActivity throws
            // ActivityNotFoundException and the https page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder().append("https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString())));
        }
        // cancel, unlike dismiss, also fires the dialog's cancel listener, and runs whichever link
        // opened.
        activity.exitDialog.cancel();
    }
}
