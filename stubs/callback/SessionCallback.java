// Stand-in for the session callback type used by the vpn/session fragment; compile-only, no behaviour.
package callback;

public interface SessionCallback {
    void consume(Session session);
}
