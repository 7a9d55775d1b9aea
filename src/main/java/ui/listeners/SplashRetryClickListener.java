/*
 * Retries from the splash offline dialog; while offline it only shows a toast.
 */
package ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.zenlanix.freevpn.boostervpn.activity.SplashScreenActivity;

public class SplashRetryClickListener implements View.OnClickListener {
    public final SplashScreenActivity activity;

    public SplashRetryClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isNetworkAvailable()) {
            // Set before dismissing so a dismiss listener that checks it, such as
            // SplashDismissListener, skips its own fetch and fetchConfig runs once here.
            activity.dialogDismissed = true;
            activity.dismissOfflineDialog();
            activity.fetchConfig();
        } else {
            Toast.makeText(activity, "Please Check Your Connection!", Toast.LENGTH_SHORT).show();
        }
    }
}
