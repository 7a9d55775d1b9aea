// Stand-in for the OpenVPN engine (ics-openvpn): the running connection the app stops with
// n7.g_2.A.K2() and n7.g_2.z.destroy(). Both are null until a start.
// Each state is sent as a local broadcast "connectionState" on the main looper, with all counters 0.
package n7;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.Locale;

public final class g_2 {
    public static Control A;
    public static Tunnel z;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private g_2() {
    }

    /** Called by l7.a_2.a: sets A and z and reports WAIT, AUTH, CONNECTED 100 ms apart. */
    public static void start(Context context) {
        if (A != null) {
            // A start without a stop replaces the old connection; its pending states are dropped.
            HANDLER.removeCallbacksAndMessages(A);
        }
        long startTime = System.currentTimeMillis();
        Control control = new Control(context, startTime);
        A = control;
        z = new Tunnel();
        long now = SystemClock.uptimeMillis();
        HANDLER.postAtTime(() -> report(context, "WAIT", startTime), control, now);
        HANDLER.postAtTime(() -> report(context, "AUTH", startTime), control, now + 100);
        HANDLER.postAtTime(() -> report(context, "CONNECTED", startTime), control, now + 200);
    }

    private static void report(Context context, String state, long startTime) {
        OpenVPNService.W = state;
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", state);
        intent.putExtra("duration", String.format(Locale.US, "%02d:%02d:%02d",
                seconds / 3600, (seconds / 60) % 60, seconds % 60));
        intent.putExtra("lastPacketReceive", "0");
        intent.putExtra("byteIn", "0");
        intent.putExtra("byteOut", "0");
        intent.putExtra("myDown", 0L);
        intent.putExtra("myUpload", 0L);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Controls the connection: K2() stops it, drops any state not yet reported and reports DISCONNECTED. */
    public static final class Control {
        private final Context context;
        private final long startTime;

        Control(Context context, long startTime) {
            this.context = context;
            this.startTime = startTime;
        }

        public void K2() throws RemoteException {
            HANDLER.removeCallbacksAndMessages(this);
            A = null;
            HANDLER.post(() -> report(context, "DISCONNECTED", startTime));
        }
    }

    /** The tunnel device: destroy() releases it. Cleared separately from A, as the app calls K2() first. */
    public static final class Tunnel {
        Tunnel() {
        }

        public void destroy() {
            z = null;
        }
    }
}
