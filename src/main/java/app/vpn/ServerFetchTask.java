/*
 * Fetches the encrypted list on a background thread, decrypts it with Crypto.decrypt, and parses
 * the JSON into a ServerModel array. The contents of AppSettings.servers are then swapped on the
 * main thread.
 */
package app.vpn;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.zenlanix.freevpn.boostervpn.api.APIClient;
import com.zenlanix.freevpn.boostervpn.api.APIInterface;
import com.zenlanix.freevpn.boostervpn.model.ServerModel;

import java.util.Arrays;

import crypto.Crypto;
import okhttp3.ResponseBody;

/**
 * Fetches the encrypted server list into AppSettings.servers, then sends message 1 to
 * AppSettings.handler. A failure leaves the list as it was.
 */
public class ServerFetchTask extends AsyncTask<String, Void, ServerModel[]> {
    public final Activity activity;

    public ServerFetchTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerModel[] doInBackground(String... params) {
        try {
            ResponseBody body = APIClient.getClient(AppSettings.serverListUrl()).create(APIInterface.class).getEncryptData().execute().body();
            if (body == null) {
                return null;
            }
            // A wrong key, bad Base64 or bad JSON throws and ends in null, the same result as a
            // network failure.
            return new Gson().fromJson(Crypto.decrypt(body.string(), "DECRYPTION_KEY_PLACEHOLDER"), ServerModel[].class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ServerModel[] list) {
        if (list != null) {
            // Clear and addAll both run on the main thread, so UI code never sees a half-filled
            // list.
            AppSettings.servers.clear();
            AppSettings.servers.addAll(Arrays.asList(list));
        }
        if (AppSettings.handler != null) {
            // The message carries no result, so the receiver has to check AppSettings.servers to
            // tell success from failure.
            AppSettings.handler.sendEmptyMessage(1);
        }
    }
}
