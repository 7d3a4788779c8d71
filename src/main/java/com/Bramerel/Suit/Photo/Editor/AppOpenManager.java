/*
 * Shows an app-open ad when the app returns to the foreground and keeps one ad loaded in advance.
 * The constructor registers for activity callbacks, which track the current activity, and for
 * process lifecycle events, which call onStart. onStart shows a cached ad that is less than four
 * hours old, or else starts a load. Dismissing an ad clears it and loads the next one, so ads
 * alternate between shown and preloaded. The static isShowingAd flag stops a second ad from
 * opening while one is on screen.
 */
package com.Bramerel.Suit.Photo.Editor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.Bramerel.Suit.Photo.Editor.photogallery.GlobalAppData;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static and passed unchanged to AppOpenAd.load, so it must be set before the first loadAd or
     * onStart.
     */
    public static String adUnitId;
    /**
     * Static, so it is shared by all instances; it is set true when an ad appears and false when
     * it is dismissed.
     */
    public static boolean isShowingAd = false;
    public final GlobalAppData application;
    /**
     * The cached ad; null while none is loaded or after one has been dismissed.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    /**
     * Time of the last successful load in epoch milliseconds, used by isAdAvailable to judge
     * freshness.
     */
    public long loadTime = 0;

    /**
     * Both registrations happen here, so creating the manager is enough to start tracking
     * activities and foreground events.
     */
    public AppOpenManager(GlobalAppData myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // A fresh cached ad suppresses a new request, so repeated calls load at most once per ad.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        };
        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        AppOpenAd.load(
                this.application, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    public boolean isAdAvailable() {
        // 4 * 3600000 ms is 14,400,000 ms, four hours; an ad loaded at 10:00 counts as available
        // until just before 14:00.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < (4 * 3600000);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When ads are disabled, onStart neither shows nor loads an ad and only logs.
        if (!GlobalAppData.adsDisabled) {
            if (!isShowingAd && isAdAvailable()) {
                Log.d("AppOpenManager", "Will show ad.");

                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The ad is cleared before loadAd, because otherwise isAdAvailable
                                // would still be true and loadAd would return without requesting a
                                // replacement.
                                AppOpenManager.this.appOpenAd = null;
                                AppOpenManager.isShowingAd = false;
                                AppOpenManager.this.loadAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                AppOpenManager.isShowingAd = true;
                            }
                        };

                this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                // currentActivity comes from the started, resumed and destroyed callbacks below
                // and is the activity in front when the process starts.
                this.appOpenAd.show(currentActivity);
            } else {
                Log.d("AppOpenManager", "Can not show ad.");
                this.loadAd();
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Started and resumed both record the activity, so the latest one to come to the front is
        // used to show the ad.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even when it is not the one currently
        // stored.
        currentActivity = null;
    }
}
