/*
 * Handles clicks for two screens, chosen by kind: 0 and 1 both close the splash update dialog and
 * open the update link, and any other kind toggles the VPN on the main screen.
 */
package ui.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;
import com.zenlanix.freevpn.boostervpn.activity.SplashScreenActivity;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;

import ads.InterstitialManager;
import app.vpn.AppSettings;

import java.util.Objects;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kinds 0 and 1 run identical steps, dismissing the dialog before opening the link.
            case 0:
                SplashScreenActivity splashActivity2 = (SplashScreenActivity) this.target;
                splashActivity2.updateDialog.dismiss();
                splashActivity2.openUpdateUrl();
                break;

            case 1:
                SplashScreenActivity splashActivity = (SplashScreenActivity) this.target;
                splashActivity.updateDialog.dismiss();
                splashActivity.openUpdateUrl();
                break;

            default:
                MainActivity activity = (MainActivity) this.target;

                // Throws NullPointerException at once if the listener was built with a null
                // activity.
                Objects.requireNonNull(activity);
                if (InterstitialManager.isNetworkAvailable(activity)) {
                    // Acts only when the view reports itself pressed, so a click without a pressed
                    // state does nothing.
                    if (view.isPressed()) {
                        // A connect already under way blocks the click with a toast and an
                        // analytics event.
                        if (AppSettings.connectInProgress) {
                            Toast.makeText(activity, "Another Process are running", Toast.LENGTH_SHORT).show();
                            MyApplication.analytics.logEvent("MainActi_Another_Process_are_running", new Bundle());
                        } else if (activity.connected) {
                            // When connected, disconnectRequested is raised before toggleVpn runs;
                            // otherwise toggleVpn runs alone.
                            activity.disconnectRequested = true;
                            activity.toggleVpn();
                        } else {
                            activity.toggleVpn();
                        }
                    }
                } else {
                    Toast.makeText(activity, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    MyApplication.analytics.logEvent("MainActi_Please_check_internet", new Bundle());
                }
                break;
        }
    }

    public ActivityClickListener(SplashScreenActivity splashScreenActivity, int handlerType) {
        this.kind = handlerType;
        this.target = splashScreenActivity;
    }

    public ActivityClickListener(MainActivity mainActivity) {
        // Any kind other than 0 or 1 reaches the main-screen branch; 2 is used here.
        this.kind = 2;
        this.target = mainActivity;
    }
}
