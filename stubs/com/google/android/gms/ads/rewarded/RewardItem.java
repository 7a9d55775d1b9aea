// Stand-in for a Google Mobile Ads SDK type used by the app/ads fragments; compile-only, no behaviour.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
