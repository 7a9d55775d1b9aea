/*
 * Runs IpFetchTask, ServerFetchTask and DownloadTask against the backend replacement, and then
 * against the closed port from backendDown. Each test waits on host.await for the asynchronous
 * result or callback, with a 10 s limit. The last test checks that APIClient.getResponseString
 * reads a response without using up its body.
 */
package com.zenlanix.freevpn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.zenlanix.freevpn.boostervpn.api.APIClient;
import com.zenlanix.freevpn.boostervpn.api.IPLocation;
import com.zenlanix.freevpn.boostervpn.model.ServerModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.vpn.AppSettings;
import app.vpn.DownloadTask;
import app.vpn.IpFetchTask;
import app.vpn.ServerFetchTask;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The background tasks behind jobs 1, 3 and 5 against the backend replacement, and their failures. */
public class FetchTasksTest extends AppTest {

    /**
     * Records listener callbacks in order, so a test can check that exactly one of found or failed
     * arrived.
     */
    private static final class Heard implements IpFetchTask.Listener {
        final List<String> calls = new ArrayList<>();

        public void onLocationFound() {
            calls.add("found");
        }

        public void onLocationFailed() {
            calls.add("failed");
        }
    }

    @Test
    public void ipFetchTaskFindsTheLocationOrReportsFailure() throws Exception {
        Heard heard = new Heard();
        new IpFetchTask(heard).execute();
        assertTrue(host.await(() -> !heard.calls.isEmpty(), 10000));
        assertEquals(List.of("found"), heard.calls);
        assertEquals("127.0.0.1", AppSettings.ipLocation.ip);
        assertEquals("Germany", AppSettings.ipLocation.countryName);

        // Keeps the instance to show that a failed lookup leaves the earlier location in place, as
        // the same object.
        IPLocation before = AppSettings.ipLocation;
        heard.calls.clear();
        // From here backend.url points at a closed port, and AppTest.endScreens restores it after
        // the test.
        backendDown();
        new IpFetchTask(heard).execute();
        assertTrue(host.await(() -> !heard.calls.isEmpty(), 10000));
        assertEquals(List.of("failed"), heard.calls);
        assertSame(before, AppSettings.ipLocation);
    }

    @Test
    public void serverFetchFailureKeepsTheListAndStillNotifies() throws Exception {
        ServerModel kept = new ServerModel("9", "Kept", "u", "i", "n", "p");
        AppSettings.servers.add(kept);
        List<Integer> messages = new ArrayList<>();
        // Collects the what code of each message sent to AppSettings.handler on the main looper.
        AppSettings.handler = new Handler(Looper.getMainLooper(), m -> messages.add(m.what));
        backendDown();
        new ServerFetchTask(null).execute();
        assertTrue(host.await(() -> !messages.isEmpty(), 10000));
        // A failed fetch is still expected to send message 1, exactly once.
        assertEquals(List.of(1), messages);
        // The entry added before the fetch is still the only one in the list.
        assertEquals(List.of(kept), AppSettings.servers);
    }

    @Test
    public void downloadTaskWritesTheFileOrReportsFalse() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File config = new File(dir, "Germany.ovpn");
        AtomicReference<Boolean> result = new AtomicReference<>();
        // result::set records the callback's Boolean. Null means the callback has not run yet.
        new DownloadTask(null, AppHost.backend.baseUrl() + "ovpn/de.ovpn", config.getPath(), result::set).execute();
        assertTrue(host.await(() -> result.get() != null, 10000));
        assertTrue(result.get());
        // Compares the download byte for byte with the backend replacement's data file, read from
        // a path relative to the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/data/ovpn/de.ovpn")), Files.readAllBytes(config.toPath()));

        File missing = new File(dir, "Nowhere.ovpn");
        result.set(null);
        // The backend has no file under this name. The task is expected to report false and leave
        // no file behind.
        new DownloadTask(null, AppHost.backend.baseUrl() + "ovpn/zz.ovpn", missing.getPath(), result::set).execute();
        assertTrue(host.await(() -> result.get() != null, 10000));
        assertFalse(result.get());
        assertFalse(missing.exists());
    }

    @Test
    public void getResponseStringLeavesTheBodyReadable() throws Exception {
        Request request = new Request.Builder().url(AppHost.backend.baseUrl() + "ip/").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String peeked = APIClient.getResponseString(response);
            assertTrue(peeked, peeked.contains("127.0.0.1"));
            // string() after the peek returns the same text, so the body was left readable.
            assertEquals(peeked, response.body().string());
        }
    }
}
