// Stand-in for the Google Mobile Ads SDK: ad services are not rebuilt here.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Builds the request. */
        public AdRequest d() {
            return new AdRequest();
        }
    }
}
