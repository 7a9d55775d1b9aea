/*
 * Makes one backend call to learn the device's public IP and passes that ip to a second call for
 * its location. The first step must return an ip, because the second call needs it.
 */
package app.vpn;

import android.os.AsyncTask;

import com.zenlanix.freevpn.boostervpn.api.APIClient;
import com.zenlanix.freevpn.boostervpn.api.APIInterface;
import com.zenlanix.freevpn.boostervpn.api.IPLocation;

/**
 * Looks up the public IP, then its location, in the background; the result goes to
 * AppSettings.ipLocation and the listener hears of it on the main thread.
 */
public class IpFetchTask extends AsyncTask<String, Void, IPLocation> {
    public interface Listener {
        void onLocationFound();

        void onLocationFailed();
    }

    public final Listener listener;

    public IpFetchTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected IPLocation doInBackground(String... params) {
        try {
            IPLocation echo = APIClient.getClient(AppSettings.ipUrl()).create(APIInterface.class).getIP().execute().body();
            // A missing body or ip stops here, and the listener then receives onLocationFailed.
            if (echo == null || echo.ip == null) {
                return null;
            }
            return APIClient.getClient(AppSettings.geoUrl()).create(APIInterface.class)
                    .getIPInfo(AppSettings.geoApiKey, echo.ip).execute().body();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(IPLocation location) {
        if (location == null) {
            listener.onLocationFailed();
            return;
        }
        AppSettings.ipLocation = location;
        listener.onLocationFound();
    }
}
