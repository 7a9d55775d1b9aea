// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

import android.os.RemoteException;

public interface RemoteRewardItem {
    int getAmount() throws RemoteException;

    String getType() throws RemoteException;
}
