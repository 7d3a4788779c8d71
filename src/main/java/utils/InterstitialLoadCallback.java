package utils;

import com.Bramerel.Suit.Photo.Editor.Photosuit_portrait;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import interstitial.InterstitialAd;

/** Keeps a loaded interstitial in the screen that asked for it. */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    private final Photosuit_portrait activity;

    public InterstitialLoadCallback(Photosuit_portrait activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.mInterstitialAd = ad;
    }
}
