/*
 * When the splash dialog closes, fetches config at once if online, or else checks again after a
 * delay and shows the offline dialog if still offline.
 */
package ui.listeners;

import android.content.DialogInterface;
import android.os.Handler;

import com.zenlanix.freevpn.boostervpn.activity.SplashScreenActivity;

public class SplashDismissListener implements DialogInterface.OnDismissListener {
    public final SplashScreenActivity activity;

    public SplashDismissListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A true dialogDismissed means the close was already handled, so nothing runs.
        if (!activity.dialogDismissed) {
            if (activity.isNetworkAvailable()) {
                activity.fetchConfig();
                return;
            }
            // The handler and runnable are built once and reused; new Handler() binds to the
            // current thread's Looper.
            if (!(activity.delayHandler != null && activity.delayRunnable != null)) {
                activity.delayHandler = new Handler();
                activity.delayRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isNetworkAvailable()) {
                            activity.fetchConfig();
                            return;
                        }
                        if (!activity.isFinishing()) {
                            activity.showOfflineDialog();
                        }
                    }
                };
            }
            // Each offline dismiss posts one more check 3000 ms later.
            activity.delayHandler.postDelayed(activity.delayRunnable, 3000);
        }
    }
}
