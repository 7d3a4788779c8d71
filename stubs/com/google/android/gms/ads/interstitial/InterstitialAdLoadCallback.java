// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: only failure is ever reported.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

import interstitial.InterstitialAd;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
