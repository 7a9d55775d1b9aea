// Stand-in for Google Mobile Ads: AdRequest, an empty ad request built with AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
