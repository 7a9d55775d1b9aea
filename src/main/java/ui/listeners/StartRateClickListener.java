/*
 * Sends the user to the app's store page from the start screen's exit dialog and then cancels the
 * dialog.
 */
package ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenlanix.freevpn.boostervpn.activity.Start_Activity;

public class StartRateClickListener implements View.OnClickListener {
    public final Start_Activity activity;

    public StartRateClickListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Without an app for the market scheme, ActivityNotFoundException is caught and the
            // web listing opens instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder().append("https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString())));
        }
        // cancel also triggers the dialog's cancel listener, unlike dismiss.
        activity.exitDialog.cancel();
    }
}
