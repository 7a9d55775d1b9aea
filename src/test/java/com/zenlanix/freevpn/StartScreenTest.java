/*
 * Tests Start_Activity. Its VPN button opens MainActivity while the start screen stays open
 * underneath. A back press shows an exit dialog after a short delay. Each of its No, Rate and Yes
 * buttons closes the dialog: Rate also opens the app's store page, and only Yes finishes the
 * screen.
 */
package com.zenlanix.freevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;
import com.zenlanix.freevpn.boostervpn.activity.Start_Activity;

import org.junit.Test;

/** Job 2: the start screen's VPN button and its exit dialog. */
public class StartScreenTest extends AppTest {

    Start_Activity openStart() {
        AppHost.startProcessLifecycle();
        return host.launch(Start_Activity.class, null);
    }

    @Test
    public void vpnButtonOpensHomeScreen() throws Exception {
        Start_Activity start = openStart();
        start.findViewById(R.id.btn_vpn).performClick();
        assertTrue(host.runUntil(MainActivity.class, 5000) instanceof MainActivity);
        assertFalse(start.isFinishing());
    }

    @Test
    public void backShowsExitDialogWithNoRateAndYes() throws Exception {
        Start_Activity start = openStart();
        start.onBackPressed();
        // The exit dialog appears between 400 and 600 ms after the back press, so the later
        // presses wait 600 ms before tapping a button.
        host.run(400);
        assertFalse(start.exitDialog.isShowing());
        host.run(200);
        assertTrue(start.exitDialog.isShowing());
        start.exitDialog.findViewById(R.id.btn_no1).performClick();
        assertFalse(start.exitDialog.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        host.run(600);
        // Rate does not finish the screen, so the third back press below can show the dialog
        // again.
        start.exitDialog.findViewById(R.id.btn_rate1).performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zenlanix.freevpn", store.getDataString());
        assertFalse(start.exitDialog.isShowing());

        start.onBackPressed();
        host.run(600);
        start.exitDialog.findViewById(R.id.btn_yes1).performClick();
        assertFalse(start.exitDialog.isShowing());
        assertTrue(start.isFinishing());
    }
}
