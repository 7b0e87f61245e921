/*
 * Keeps at most one app-open ad loaded and shows it when the app's process comes back to the
 * foreground. registerLifecycleCallbacks hooks two sources: per-activity callbacks record the
 * activity on screen in currentActivity, and the process lifecycle's ON_START calls
 * showAdIfAvailable. A loaded ad counts as usable for four hours after loadTime. Showing also
 * needs AdFlags.canShowAppOpen and no ad already on screen; otherwise a new load is started. When
 * the user dismisses an ad, it is dropped and fetchAd loads the next one, so the cycle repeats.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.openApp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities.MyApplication;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.ads.AdFlags;

import java.util.Date;

public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public AppOpenAd loadedAd;
    public boolean isShowingAd = false;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public long loadTime;
    public Activity currentActivity;
    public MyApplication application;

    public AppOpenManager(MyApplication application) {
        this.application = application;
    }

    /**
     * Starts an asynchronous load unless a fresh ad is already held. The result reaches loadedAd
     * only through the callback, so no ad is available when this method returns. A failed load
     * leaves loadedAd and loadTime unchanged.
     */
    public final void fetchAd() {
        Log.d("AppOpenManager", "application fetchAd 111" + AdFlags.canShowAppOpen);

        if (isAdAvailable()) {
            Log.d("AppOpenManager", "application fetchAd 222" + AdFlags.canShowAppOpen);

            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {

                AppOpenManager.this.loadedAd = appOpenAd;
                // The four-hour window counts from when the ad arrived, not from when it was
                // requested.
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = createAdRequest();
        // The ad unit id comes from a string resource, and the ad is requested in portrait
        // orientation.
        AppOpenAd.load(application, application.getString(R.string.admob_app_open), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        Log.d("AppOpenManager", "application fetchAd 333");

    }

    /**
     * Creates and returns ad request.
     */
    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Returns {@code true} if ad is available.
     */
    public final boolean isAdAvailable() {
        // The comparison is strict. An ad loaded 3 h 59 min ago passes, and one loaded exactly 4 h
        // ago does not. loadTime is 0 before any load, but the null check on loadedAd covers that
        // case.
        return loadedAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Checks whether the ad was loaded less than the given number of hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Both times are epoch milliseconds. Four hours is 3,600,000 × 4 = 14,400,000 ms.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }


    public final void showAdIfAvailable() {
        Log.d("AppOpenManager", "application showAdIfAvailable " + AdFlags.canShowAppOpen);

        // isShowingAd keeps a second ON_START from stacking another show on top of an ad already
        // on screen.
        if (!isShowingAd && isAdAvailable() && AdFlags.canShowAppOpen) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The spent ad must be cleared before fetchAd runs. Otherwise
                            // isAdAvailable would still return true and fetchAd would return
                            // without loading.
                            loadedAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The flag is raised only when the SDK reports the ad on screen, not
                            // when show is called.
                            isShowingAd = true;
                        }
                    };
            // currentActivity is the activity most recently started or resumed.
            loadedAd.show(currentActivity, fullScreenContentCallback);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // fetchAd returns at once if a fresh ad is already held, so this only loads when none
            // is.
            fetchAd();
        }
    }

    /**
     * Must be called before any ad can appear. The null check guards only the activity callbacks;
     * the process observer is added either way.
     */
    public final void registerLifecycleCallbacks() {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app's first activity starts after all of them
     * had stopped, not once for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        Log.d("AppOpenManager", "application onStart");
        showAdIfAvailable();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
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
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("AppOpenManager", "application on destroy");
        // Any destroyed activity clears the field, even one that is not the current activity.
        currentActivity = null;

    }



}
