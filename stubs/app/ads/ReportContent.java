// Stand-in for a protobuf-lite message/builder type of the Google Mobile Ads SDK, used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public class ReportContent {
    public static void setClientInfo(ReportContent content, ClientInfo clientInfo) {
    }

    public ReportContentBuilder toBuilder() {
        return null;
    }

    public ClientInfo getClientInfo() {
        return null;
    }
}
