// Stand-in for a protobuf-lite message/builder type of the Google Mobile Ads SDK, used by the app/ads fragments; compile-only, no behaviour.
package app.ads;

public class ReportRequest {
    public static void setStatus(ReportRequest request, ReportStatus status) {
    }
}
