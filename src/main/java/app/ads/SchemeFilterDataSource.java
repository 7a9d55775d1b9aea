package app.ads;

import android.net.Uri;

/** A data source that ignores URLs with the oda scheme. */
public final class SchemeFilterDataSource extends UrlDataSource {

  public SchemeFilterDataSource(TransferListener transferListener, String userAgent) {
    super(userAgent);
  }

  @Override
  public void load(String url) {
    String scheme = Uri.parse(url).getScheme();
    // Only the "oda" scheme is dropped, silently. URLs with no scheme still load.
    if (!"oda".equals(scheme)) {
      super.load(url);
    }
  }
}
