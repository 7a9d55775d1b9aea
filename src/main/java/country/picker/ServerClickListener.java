package country.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.zenlanix.freevpn.boostervpn.activity.SelectCountryActivity;
import com.zenlanix.freevpn.boostervpn.model.ServerModel;

import com.google.gson.Gson;

import java.io.File;

import ads.InterstitialManager;
import app.vpn.AppSettings;
import ui.listeners.AnalyticsLogger;

public class ServerClickListener implements View.OnClickListener {
    public final int position;
    public final CountryAdapter adapter;

    public ServerClickListener(CountryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Each tap queues a selection only when a network is available; otherwise it falls through
        // to the connection toast below.
        if (InterstitialManager.isNetworkAvailable(this.adapter.activity)) {
            // While connectInProgress is set, the picker closes without returning a result, so the caller
            // gets no server.
            if (AppSettings.connectInProgress) {
                Toast.makeText(this.adapter.activity, "Another Process are running", Toast.LENGTH_SHORT).show();
                this.adapter.activity.finish();
                return;
            }
            // The selection runs one second after the tap; connectInProgress is checked again inside
            // because it may change during that delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the list at run time, so if servers changes within the second, this
                    // index may point at a different entry or be out of range.
                    ServerModel model = ServerClickListener.this.adapter.servers.get(ServerClickListener.this.position);
                    SelectCountryActivity activity = ServerClickListener.this.adapter.activity;
                    if (!AppSettings.connectInProgress) {
                        try {
                            // A failure clearing the search text is logged only and does not stop
                            // the selection.
                            activity.searchEditText.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SelectCountryActivity.hideKeyboard(activity);
                        AnalyticsLogger.logEvent(activity, "Click_Chng_Ctry");
                        // Drop the cached config so it is fetched again for the chosen server
                        File file = new File(activity.getCacheDir() + "/" + model.getCountryname() + ".ovpn");
                        // The cached file is keyed by country name, so servers sharing a name
                        // share one cache entry.
                        if (file.exists()) {
                            file.delete();
                            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                    Uri.fromFile(file)));
                        }
                        Intent intent = new Intent();
                        intent.putExtra("server", new Gson().toJson(model));
                        // The chosen server goes back as JSON under the "server" extra.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        Toast.makeText(activity, "Another Process are running", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }
            }, 1000);
            return;
        }
        Toast.makeText(this.adapter.activity, "Please check internet connection", Toast.LENGTH_SHORT).show();
    }
}
