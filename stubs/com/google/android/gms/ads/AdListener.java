// Stand-in for Google Mobile Ads: AdListener, ad events for banners and native ads (empty by default).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
