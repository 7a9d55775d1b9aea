// Stand-in for a Google Mobile Ads SDK internal type used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public class ServiceConnector {
    public Object lock;
    public int state;
    public boolean connecting;
    public String requestId;
    public Client client;
    public ConnectionFuture future;

    public static class Client {
        public void checkAvailabilityAndConnect() {
        }
    }

    public static class ConnectionFuture implements ListenableResult {
        public Listeners s;
    }

    public static class Listeners {
        public void a(ConnectorTask task, AdExecutor executor) {
        }
    }
}
