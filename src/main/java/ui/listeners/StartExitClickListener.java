/*
 * Exits from the start screen's exit dialog: the dialog is dismissed before the activity finishes,
 * the shared isShowingAd flag is raised, and finishAffinity closes the activities below it that
 * share its affinity.
 */
package ui.listeners;

import android.view.View;

import com.zenlanix.freevpn.boostervpn.activity.Start_Activity;
import com.zenlanix.freevpn.boostervpn.ads.AppOpenManagerNew;

public class StartExitClickListener implements View.OnClickListener {
    public final Start_Activity activity;

    public StartExitClickListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        AppOpenManagerNew.isShowingAd = true;
        activity.finish();
        activity.finishAffinity();
    }
}
