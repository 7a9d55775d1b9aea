// Stand-in for the OpenVPN engine (ics-openvpn): the starter the app calls as l7.a_2.a(...) to open a connection.
// There is no tunnel: a config naming a server is "connected" by reporting WAIT, AUTH and CONNECTED (see n7.g_2).
package l7;

import android.content.Context;
import android.os.RemoteException;

public class a_2 {
    public static void a(Context context, String config, String name, String username, String password)
            throws RemoteException {
        boolean hasRemote = false;
        for (String line : config.split("\n")) {
            if (line.trim().startsWith("remote ")) {
                hasRemote = true;
                break;
            }
        }
        if (!hasRemote) {
            throw new RemoteException("config for " + name + " has no remote line");
        }
        n7.g_2.start(context.getApplicationContext());
    }
}
