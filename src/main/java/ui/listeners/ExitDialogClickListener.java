/*
 * Exits the app from the main screen's exit dialog: the dialog is dismissed first, the shared
 * isShowingAd flag is raised, then the activity and the others sharing its affinity finish.
 */
package ui.listeners;

import android.view.View;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;
import com.zenlanix.freevpn.boostervpn.ads.AppOpenManagerNew;

public class ExitDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitDialogClickListener(MainActivity activity) {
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
