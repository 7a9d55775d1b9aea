/*
 * Exercises the home screen end to end. openHome starts the process lifecycle, launches the start
 * screen, fetches the server list, taps the VPN button and waits for MainActivity. The tests
 * connect by pressing the switch and answering the VPN consent request, then check the status
 * text, the ConnectDetailActivity summary and the per-server .ovpn file. They disconnect through a
 * confirmation dialog. grantVpnConsent must run after the action that starts a connection, because
 * it answers the activity-for-result that action leaves pending.
 */
package com.zenlanix.freevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.zenlanix.freevpn.boostervpn.activity.ConnectDetailActivity;
import com.zenlanix.freevpn.boostervpn.activity.DisConnectDetailActivity;
import com.zenlanix.freevpn.boostervpn.activity.MainActivity;
import com.zenlanix.freevpn.boostervpn.activity.SelectCountryActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.vpn.AppSettings;

public class HomeScreenTest extends AppTest {

    /**
     * Servers are fetched before the VPN button is clicked, so the home screen opens with a
     * selected server; the method waits up to 10 s for MainActivity and returns it.
     */
    public MainActivity openHome() throws Exception {
        AppHost.startProcessLifecycle();
        host.launch(com.zenlanix.freevpn.boostervpn.activity.Start_Activity.class, null);
        fetchServers();
        host.current().findViewById(R.id.btn_vpn).performClick();
        return (MainActivity) host.runUntil(MainActivity.class, 10000);
    }

    /**
     * Unlike a bare performClick, this leaves the view in the pressed state while its click
     * listener runs.
     */
    public static void press(View view) {
        view.setPressed(true);
        view.performClick();
    }

    /** The system's VPN consent dialog, answered yes. */
    public static void grantVpnConsent(MainActivity home) {
        // Robolectric returns null when no activity was started for result, and then nothing is
        // answered.
        org.robolectric.shadows.ShadowActivity.IntentForResult consent = Shadows.shadowOf(home).getNextStartedActivityForResult();
        if (consent != null) {
            Shadows.shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, null);
        }
    }

    @Test
    public void switchConnectsThenDisconnectsWithSummaries() throws Exception {
        MainActivity home = openHome();
        assertNotNull(home.selectedServer);
        assertEquals(home.selectedServer.getCountryname(), home.selectedServerView.getText().toString());
        assertTrue(host.await(() -> home.ipAddressView.getText().toString().equals("127.0.0.1"), 10000));

        press(home.switchButton);
        grantVpnConsent(home);
        Activity connected = host.runUntil(ConnectDetailActivity.class, 10000);
        assertTrue(connected instanceof ConnectDetailActivity);
        assertTrue(home.connected);
        assertEquals("Connected", home.statusView.getText().toString());
        assertEquals(home.selectedServer.getCountryname(),
                ((TextView) connected.findViewById(R.id.txt_con_name)).getText().toString());
        // The config is written to the cache directory as the server's country name plus ".ovpn",
        // so a server named Japan gives Japan.ovpn; it must be gone after disconnecting.
        File config = new File(home.getCacheDir(), home.selectedServer.getCountryname() + ".ovpn");
        assertTrue(config.exists());

        connected.finish();
        // Takes the finished detail screen off the end of host.screens before the switch is
        // pressed again.
        host.screens.remove(host.screens.size() - 1);
        host.run(100);
        press(home.switchButton);
        // Disconnecting while connected asks for confirmation first, and tv_positive confirms it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_positive).performClick();
        Activity summary = host.runUntil(DisConnectDetailActivity.class, 10000);
        assertTrue(summary instanceof DisConnectDetailActivity);
        assertFalse(home.connected);
        assertEquals("Disconnected", home.statusView.getText().toString());
        assertFalse(config.exists());
        // After disconnecting, the stored download counter reads zero in its formatted form.
        assertEquals("0.00 Bytes", PreferenceManager.getDefaultSharedPreferences(home).getString("DownloadData", ""));
    }

    @Test
    public void serverButtonOpensPickerAndConnectsToThePick() throws Exception {
        MainActivity home = openHome();
        home.findViewById(R.id.server_btnClick).performClick();
        Intent picker = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SelectCountryActivity.class.getName(), picker.getComponent().getClassName());

        // The picker's result carries the chosen server as Gson JSON under "server"; the second
        // fetched server is used here.
        Intent result = new Intent().putExtra("server", new com.google.gson.Gson().toJson(AppSettings.servers.get(1)));
        Shadows.shadowOf(home).receiveResult(picker, Activity.RESULT_OK, result);
        assertEquals(AppSettings.servers.get(1).getCountryname(), home.selectedServerView.getText().toString());
        // Receiving the pick starts a connection, so consent is answered before waiting for the
        // connected screen.
        grantVpnConsent(home);
        host.runUntil(ConnectDetailActivity.class, 10000);
        assertTrue(home.connected);
    }
}
