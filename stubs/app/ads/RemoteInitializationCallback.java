// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

import android.os.RemoteException;

public interface RemoteInitializationCallback {
    void onInitializationFailed(String error) throws RemoteException;

    void onInitializationSucceeded() throws RemoteException;
}
