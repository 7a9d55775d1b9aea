package ui.listeners;

import android.widget.Toast;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;

import app.vpn.DownloadTask;

/**
 * Hears the end of the config download: clears configDownloading, then connects from the
 * downloaded file or tells the user it did not arrive.
 */
public class ConfigDownloadListener implements DownloadTask.Listener {
    public final MainActivity activity;

    public ConfigDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadFinished(boolean success) {
        // Cleared before either branch, so the flag never stays set after a download has finished.
        activity.configDownloading = false;
        if (success) {
            activity.connectFromCachedConfig();
        } else {
            Toast.makeText(activity, "Server config download failed", Toast.LENGTH_SHORT).show();
        }
    }
}
