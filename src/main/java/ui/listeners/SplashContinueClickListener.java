/*
 * Continues past the splash offline dialog: it sets the static adsShown flag, closes the dialog,
 * then starts the config fetch, in that order.
 */
package ui.listeners;

import android.view.View;

import com.zenlanix.freevpn.boostervpn.activity.SplashScreenActivity;

public class SplashContinueClickListener implements View.OnClickListener {
    public final SplashScreenActivity activity;

    public SplashContinueClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SplashScreenActivity.adsShown = true;
        activity.dismissOfflineDialog();
        activity.fetchConfig();
    }
}
