package ui.listeners;

import com.zenlanix.freevpn.boostervpn.activity.MainActivity;

import app.vpn.AppSettings;
import app.vpn.ServerFetchTask;

import w8.BooleanResultListener;

public class ServerFetchListener implements BooleanResultListener {
    public final MainActivity activity;

    public ServerFetchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean online) {
        // Fetches only when online with a list that exists but is empty. A null list fetches
        // nothing.
        if (online && AppSettings.servers != null && AppSettings.servers.isEmpty()) {
            new ServerFetchTask(activity).execute();
        }
    }
}
