// Stand-in for Google Mobile Ads' MobileAds: initialize does nothing; the request configuration is only kept.
package adsetup;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;

import adinit.AdInitListener;

public class AdsSetup {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    /**
     * The listener is never called, unlike MobileAds, which calls it once setup completes.
     */
    public static void initialize(Context context, AdInitListener listener) {
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
