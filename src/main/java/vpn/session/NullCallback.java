/*
 * A shared SessionCallback singleton whose consume never returns normally: every call ends in a
 * NullPointerException.
 */
package vpn.session;

import java.util.Objects;

import callback.Session;
import callback.SessionCallback;

public final class NullCallback implements SessionCallback {

    public static final NullCallback INSTANCE = new NullCallback();

    @Override
    public final void consume(Session session) {
        Objects.requireNonNull(session);
        Objects.requireNonNull(null);
        throw null;
    }
}
