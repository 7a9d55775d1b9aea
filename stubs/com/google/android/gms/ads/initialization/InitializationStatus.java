// Stand-in for a Google Mobile Ads SDK type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
