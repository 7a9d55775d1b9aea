/*
 * Opens the main screen without finishing the start screen, then fades the start screen's VPN
 * button in.
 */
package ui.listeners;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;
import com.zenlanix.freevpn.boostervpn.activity.Start_Activity;

public class StartToMainClickListener implements View.OnClickListener {
    public final Start_Activity activity;

    public StartToMainClickListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Alpha goes from 0.2 to 1.0 over 300 ms; fillAfter keeps the button fully opaque after
        // the animation ends instead of snapping back.
        AlphaAnimation animation1 = new AlphaAnimation(0.2f, 1.0f);
        animation1.setDuration(300L);
        animation1.setFillAfter(true);
        activity.vpnButton.startAnimation(animation1);
    }
}
