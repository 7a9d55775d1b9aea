package com.zenlanix.freevpn;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;
import com.zenlanix.freevpn.boostervpn.ads.SplashOpenAds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

import app.vpn.AppSettings;
import app.vpn.RatingDialogHolder;
import app.vpn.ServerFetchTask;
import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Runs a test class against the backend replacement on 127.0.0.1. The app's static state
 * outlives a test in the same sandbox, so each test starts from the state a fresh process has.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public final AppHost host = new AppHost();

    /**
     * One backend replacement serves every test of the class.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppHost.stopBackend();
    }

    /** Ends the screens as the end of the process would, so none hears the next test's broadcasts. */
    @After
    public void endScreens() {
        host.closeAll();
        // Restores backend.url after backendDown pointed it at a closed port, so the next test
        // reaches the replacement again.
        System.setProperty("backend.url", AppHost.backend.baseUrl());
    }

    NetworkInfo network;

    /** The host's network: none, or the one it started with. */
    public void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first call remembers the starting network, so setOnline(true) can put it back after
        // setOnline(false) cleared it.
        if (network == null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /** Points backend.url at a closed port on 127.0.0.1 until the test ends. */
    public static void backendDown() throws Exception {
        // Port 0 lets the system choose a free port. The socket closes when the block ends, so
        // nothing listens there and connections are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("backend.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    /** Fetches the server list from the backend as the app does. */
    public void fetchServers() throws Exception {
        new ServerFetchTask(host.current()).execute();
        // Three is the number of servers the backend replacement serves. The wait gives up after
        // 10 s.
        assertTrue(host.await(() -> AppSettings.servers.size() == 3, 10000));
    }

    @Before
    public void freshProcess() {
        // Resets each static field a run can change to the value it has in a fresh process.
        AppSettings.servers.clear();
        AppSettings.ipLocation = null;
        AppSettings.connectInProgress = false;
        AppSettings.counter = 0;
        AppSettings.limit = 0;
        AppSettings.connectStartTime = 0;
        AppSettings.handler = null;
        MainActivity.connectPending = false;
        MainActivity.paused = false;
        OpenVPNService.W = "";
        n7.g_2.A = null;
        n7.g_2.z = null;
        RatingDialogHolder.dismissed = false;
        SplashOpenAds.isAdShown = false;
    }
}
