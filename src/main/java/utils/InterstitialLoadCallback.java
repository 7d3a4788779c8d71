/*
 * Stores a loaded interstitial in whichever of two screens built this callback. Each constructor
 * sets one owner and leaves the other null.
 */
package utils;

import com.Bramerel.Suit.Photo.Editor.Main_creations;
import com.Bramerel.Suit.Photo.Editor.Photosuit_portrait;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import interstitial.InterstitialAd;

/** Keeps a loaded interstitial in the screen that asked for it. */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    private final Photosuit_portrait activity;
    private final Main_creations creations;

    public InterstitialLoadCallback(Photosuit_portrait activity) {
        this.activity = activity;
        this.creations = null;
    }

    public InterstitialLoadCallback(Main_creations creations) {
        this.activity = null;
        this.creations = creations;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // A non-null activity means the first constructor was used; otherwise creations is the
        // owner.
        if (activity != null) {
            activity.mInterstitialAd = ad;
        } else {
            creations.interstitialAd = ad;
        }
    }
}
