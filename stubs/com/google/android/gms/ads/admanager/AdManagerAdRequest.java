// Stand-in for Google Mobile Ads' AdManagerAdRequest and its Builder: an empty request.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {
    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
