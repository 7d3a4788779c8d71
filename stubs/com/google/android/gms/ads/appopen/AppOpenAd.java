// Stand-in for Google Mobile Ads' AppOpenAd: a load always reports failure, so no ad ever exists.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public abstract class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, int orientation,
            AppOpenAdLoadCallback callback) {
        // Fails at once, on the caller's thread; Google Mobile Ads loads asynchronously and may
        // call onAdLoaded.
        callback.onAdFailedToLoad(new LoadAdError(3, "No ad: ads are not available in this build", "stand-in"));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }

    public void show(Activity activity) {
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
