/*
 * Logs an error with its cause, then returns a new RemoteException that carries neither.
 */
package app.ads;

import android.os.RemoteException;

public final class RemoteExceptions {

    public static RemoteException createRemoteException(String desc, Throwable cause) {
        AdLog.error(desc, cause);
        return new RemoteException();
    }

}
