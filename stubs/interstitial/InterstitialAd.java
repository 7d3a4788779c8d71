// Stand-in for Google Mobile Ads' InterstitialAd: load (a) always reports failure; show (d) does nothing.
package interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import banner.AdRequest;

public abstract class InterstitialAd {
    public static void a(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Always fails at once on the caller's thread; the library's load reports later.
        callback.onAdFailedToLoad(new LoadAdError(3, "No ad: ads are not available in this build", "stand-in"));
    }

    public void d(Activity activity) {
    }
}
