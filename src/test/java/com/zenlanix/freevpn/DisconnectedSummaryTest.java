/*
 * Checks the summary DisConnectDetailActivity shows after a disconnect. The server name comes from
 * the saved DefaultServer, the duration and IP from the intent extras "duration" and "Ip", and the
 * traffic from the stored UploadData and DownloadData strings, shown as stored.
 */
package com.zenlanix.freevpn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.zenlanix.freevpn.boostervpn.activity.DisConnectDetailActivity;
import com.zenlanix.freevpn.boostervpn.model.ServerModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DisconnectedSummaryTest extends AppTest {

    @Test
    public void showsSessionFromExtrasAndStoredTraffic() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit()
                .putString("DefaultServer", new Gson().toJson(new ServerModel("2", "Japan", "u", "i", "n", "p")))
                .putString("UploadData", "1.20 MB")
                .putString("DownloadData", "3.45 MB")
                .commit();
        Intent intent = new Intent().putExtra("Ip", "198.51.100.7").putExtra("duration", "00:01:05");

        DisConnectDetailActivity summary = host.launch(DisConnectDetailActivity.class, intent);
        assertEquals("Japan", summary.connectionNameView.getText().toString());
        // The screen is expected to blank DefaultServer to "" once read, and not remove it, so the
        // null default is not returned.
        assertEquals("", prefs.getString("DefaultServer", null));
        assertEquals("00:01:05", summary.durationView.getText().toString());
        assertEquals("198.51.100.7", summary.ipAddressView.getText().toString());
        assertEquals("1.20 MB", summary.uploadSpeedView.getText().toString());
        assertEquals("3.45 MB", summary.downloadSpeedView.getText().toString());
    }
}
