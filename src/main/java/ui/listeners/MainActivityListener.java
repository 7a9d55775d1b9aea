package ui.listeners;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;

import app.vpn.DownloadTask;

/**
 * Declares no methods of its own and only keeps the activity reference.
 */
public class MainActivityListener implements DownloadTask.Listener {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }
}
