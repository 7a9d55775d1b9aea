/*
 * Tests MainActivity's rules directly: formatBytes, the ServerModel parcel, onVpnStateChanged with
 * and without connectPending, the timer callback, disconnectVpn and the cancel dialog, and back
 * with the drawer open. openHome fetches the server list first, so the home screen has a
 * selectedServer, which names the cached config file. idle advances the main looper's clock, so
 * delayed steps can be checked to the millisecond.
 */
package com.zenlanix.freevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.zenlanix.freevpn.boostervpn.activity.ConnectDetailActivity;
import com.zenlanix.freevpn.boostervpn.activity.MainActivity;
import com.zenlanix.freevpn.boostervpn.model.ServerModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.vpn.AppSettings;
import de.blinkt.openvpn.core.OpenVPNService;

/** Job 3's rules: MainActivity's byte format, timer, VPN states, stopping, back, and the server parcel. */
public class HomeRulesTest extends AppTest {

    /**
     * Starts the process lifecycle and fetches the servers before launch, so the home screen opens
     * with a server selected.
     */
    private MainActivity openHome() throws Exception {
        AppHost.startProcessLifecycle();
        fetchServers();
        return host.launch(MainActivity.class, null);
    }

    /**
     * Advances the main looper's clock by millis and runs every message that falls due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns and removes the next started intent, or null when there is none.
     */
    private static Intent startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String defaultServer(MainActivity home) {
        // Null means the screen never saved a DefaultServer.
        return PreferenceManager.getDefaultSharedPreferences(home).getString("DefaultServer", null);
    }

    @Test
    public void formatBytesUnitBoundaries() {
        // The unit changes only above 1024. Exactly 1024 stays in the lower unit, and 1536 becomes
        // 1.50 of the next. 2L << 40 is 2·2^40, so it shows as 2.00 TB, and negative values stay
        // in Bytes.
        assertEquals("1024.00 Bytes", MainActivity.formatBytes(1024));
        assertEquals("1.50 KB", MainActivity.formatBytes(1536));
        assertEquals("1024.00 KB", MainActivity.formatBytes(1024L * 1024));
        assertEquals("1.50 MB", MainActivity.formatBytes(1536L * 1024));
        assertEquals("1.50 GB", MainActivity.formatBytes(1536L * 1024 * 1024));
        assertEquals("2.00 TB", MainActivity.formatBytes(2L << 40));
        assertEquals("-5.00 Bytes", MainActivity.formatBytes(-5));
    }

    @Test
    public void serverModelParcelKeepsAllButIpAddress() {
        ServerModel server = new ServerModel("1", "Germany", "u", "i", "user", "pass");
        server.setIPAddress("10.0.0.1");
        Parcel parcel = Parcel.obtain();
        server.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The IP address does not survive the parcel, since the copy has null. Once it is set
        // again, the Gson forms match, so every other field survived.
        ServerModel copy = ServerModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertNull(copy.getIPAddress());
        copy.setIPAddress("10.0.0.1");
        assertEquals(new Gson().toJson(server), new Gson().toJson(copy));
    }

    @Test
    public void statesWithoutAPendingConnectOnlyUpdateTheScreen() throws Exception {
        MainActivity home = openHome();
        // Without connectPending, CONNECTED changes only the status and the hint. Even after 500
        // ms, longer than the 300 ms delay seen in the next test, no summary starts and no
        // DefaultServer is saved.
        home.onVpnStateChanged("CONNECTED");
        assertTrue(home.connected);
        assertEquals("Connected", home.statusView.getText().toString());
        assertEquals("Swipe Down to OFF", home.hintView.getText().toString());
        idle(500);
        assertNull(startedActivity());
        assertNull(defaultServer(home));

        // The timer shows the time since connectStartTime while connected.
        AppSettings.connectStartTime = System.currentTimeMillis() - 3_723_000L;
        // Calls the timer's callback directly. 3,723,000 ms is 3723 s, which is 1 h 2 min 3 s,
        // shown as 01:02:03.
        home.new TimerHandlerCallback().handleMessage(Message.obtain());
        assertEquals("01:02:03", home.chronometerView.getText().toString());

        // An unknown state and a null state leave both the flag and the screen as they were.
        home.onVpnStateChanged("SOMETHING");
        home.onVpnStateChanged(null);
        assertTrue(home.connected);
        assertEquals("Connected", home.statusView.getText().toString());

        // The cached config file is named after the selected server's country, with .ovpn, in the
        // cache directory.
        File config = new File(home.getCacheDir(), home.selectedServer.getCountryname() + ".ovpn");
        Files.writeString(config.toPath(), "remote x 1194\n");
        // DISCONNECTED is expected to reset OpenVPNService.W to "" and delete the cached config
        // file.
        OpenVPNService.W = "CONNECTED";
        home.onVpnStateChanged("DISCONNECTED");
        assertFalse(home.connected);
        assertEquals("Disconnected", home.statusView.getText().toString());
        assertEquals("", OpenVPNService.W);
        assertFalse(config.exists());

        // Not connected: the timer stands still.
        AppSettings.connectStartTime = System.currentTimeMillis() - 1000;
        // The start time moved by an hour, but the text keeps its old value.
        home.new TimerHandlerCallback().handleMessage(Message.obtain());
        assertEquals("01:02:03", home.chronometerView.getText().toString());
    }

    @Test
    public void pendingConnectSavesServerAndOpensSummaryUnlessPaused() throws Exception {
        MainActivity home = openHome();
        // With connectPending set, CONNECTED saves selectedServer as Gson JSON under DefaultServer
        // and clears the flag.
        MainActivity.connectPending = true;
        home.onVpnStateChanged("CONNECTED");
        assertEquals(new Gson().toJson(home.selectedServer), defaultServer(home));
        assertFalse(MainActivity.connectPending);
        // paused is set after the state change and before the delay ends, and still no summary
        // starts, so paused is read when the delayed step runs.
        MainActivity.paused = true;
        idle(500);
        assertNull(startedActivity());

        MainActivity.paused = false;
        MainActivity.connectPending = true;
        home.onVpnStateChanged("CONNECTED");
        // The summary starts at exactly 300 ms: nothing at 299 ms, and the ConnectDetailActivity
        // intent after 1 ms more.
        idle(299);
        assertNull(startedActivity());
        idle(1);
        Intent summary = startedActivity();
        assertNotNull(summary);
        assertEquals(ConnectDetailActivity.class.getName(), summary.getComponent().getClassName());
    }

    @Test
    public void stoppingGuardsAndCancelKeepsTheTunnel() throws Exception {
        MainActivity home = openHome();
        home.connected = true;
        // With connected set but no tunnel started, disconnectVpn returns false and leaves
        // connected true.
        assertFalse(home.disconnectVpn()); // nothing started: stopping throws
        assertTrue(home.connected);
        home.connected = false;

        File config = new File(home.getCacheDir(), home.selectedServer.getCountryname() + ".ovpn");
        Files.writeString(config.toPath(), "client\nremote x 1194\n");
        // A config is written to the cache first. After 1 s the home screen is connected and
        // connectInProgress is cleared.
        home.connectFromCachedConfig();
        idle(1000);
        assertTrue(home.connected);
        assertFalse(AppSettings.connectInProgress);

        // Pressing the switch while connected sets disconnectRequested and shows a confirmation
        // dialog, and tv_neutral cancels it.
        HomeScreenTest.press(home.switchButton);
        assertTrue(home.disconnectRequested);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_neutral).performClick();
        idle(1000);
        assertFalse(confirm.isShowing());
        assertTrue(home.connected);
        // n7.g_2.A, which freshProcess nulls before each test, is still non-null after the cancel.
        assertNotNull(n7.g_2.A);
        assertEquals("Connected", home.statusView.getText().toString());
    }

    /** Runs the drawer's slide: the host draws a frame every 16 ms, which steps the drawer's scroller. */
    private static boolean slide(MainActivity home, boolean open) {
        View decor = home.getWindow().getDecorView();
        // A bitmap canvas the size of the decor view gives each frame somewhere to draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 100 frames, about 1.6 s of looper time. The loop stops as soon as the drawer
        // reaches the wanted state and returns the final state for the caller to assert.
        for (int frame = 0; frame < 100 && home.drawerLayout.isDrawerOpen(Gravity.START) != open; frame++) {
            idle(16);
            decor.draw(canvas);
        }
        return home.drawerLayout.isDrawerOpen(Gravity.START);
    }

    @Test
    public void backClosesAnOpenDrawerFirst() throws Exception {
        MainActivity home = openHome();
        home.drawerLayout.openDrawer(Gravity.START);
        assertTrue(slide(home, true));
        // The first back press only closes the drawer and keeps the activity. The second finishes
        // it.
        home.onBackPressed();
        assertFalse(slide(home, false));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
