/*
 * Checks the app-open ad that MyApplication's AppOpenManager shows when the app returns to the
 * foreground. Each return makes the manager ask for an ad with a new load callback. A held ad
 * shows only when AdFlags.canShowAppOpen is set, no ad is already showing and the ad is under four
 * hours old. The test plants HeldAd instances in loadedAd, sets loadTime by hand and reads manager
 * fields to see what happened. Dismissal drops the ad and asks again, and destroying the screen
 * clears currentActivity.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.openApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities.MyApplication;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.ads.AdFlags;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The app-open ad on return to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    /** An ad held by the manager; the stand-in ad service itself never fills. */
    static class HeldAd extends AppOpenAd {
        /**
         * Each activity that show was called with, in order.
         */
        final List<Activity> shownOn = new ArrayList<>();
        /**
         * The manager's callback, kept so the test can dismiss the ad.
         */
        FullScreenContentCallback callback;

        @Override
        public void show(Activity activity, FullScreenContentCallback callback) {
            shownOn.add(activity);
            this.callback = callback;
            // Reporting the ad as shown at once lets the manager set isShowingAd without a real
            // ad.
            callback.onAdShowedFullScreenContent();
        }
    }

    private ActivityController<start> controller;

    @Before
    public void setUp() {
        // Android creates the manifest's providers at process start (lifecycle-process starts the process
        // lifecycle there); Robolectric leaves that to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The start screen, set up through resume, becomes the manager's currentActivity.
        controller = Robolectric.buildActivity(start.class).setup();
    }

    @After
    public void tearDown() {
        // The flag is static, so it is reset here or it would carry into later tests.
        AdFlags.canShowAppOpen = false;
        controller.close();
        // ProcessLifecycleOwner reports the app stopped only 700 ms after its last screen stops,
        // so 1000 ms lets that report through.
        idleFor(1000);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The whole app goes to the background (its only screen stops) and comes back. */
    private void backAndForth() {
        controller.pause().stop();
        // The same 1000 ms wait, so the manager sees the app leave the foreground before the
        // screen comes back.
        idleFor(1000);
        controller.restart().resume();
    }

    @Test
    public void foregroundAsksForAnAd_heldAdShowsOnlyWhenAllowedAndNoneShowing() {
        AppOpenManager manager = ((MyApplication) RuntimeEnvironment.getApplication()).getAppOpenManager();
        assertSame(controller.get(), manager.currentActivity);

        AppOpenAd.AppOpenAdLoadCallback lastAsk = manager.loadCallback;
        backAndForth();
        assertNotSame(lastAsk, manager.loadCallback);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.loadedAd);

        HeldAd ad = new HeldAd();
        manager.loadedAd = ad;
        // A fresh loadTime keeps the ad inside the four-hour limit.
        manager.loadTime = System.currentTimeMillis();
        AdFlags.canShowAppOpen = false;
        backAndForth();
        assertTrue(ad.shownOn.isEmpty());

        AdFlags.canShowAppOpen = true;
        backAndForth();
        assertEquals(1, ad.shownOn.size());
        assertSame(controller.get(), ad.shownOn.get(0));
        assertTrue(manager.isShowingAd);
        // While isShowingAd is set, another return shows nothing.
        backAndForth();
        assertEquals(1, ad.shownOn.size());

        lastAsk = manager.loadCallback;
        ad.callback.onAdDismissedFullScreenContent();
        assertNull(manager.loadedAd);
        assertFalse(manager.isShowingAd);
        assertNotSame(lastAsk, manager.loadCallback);

        // An ad held for four hours or more is not shown.
        HeldAd stale = new HeldAd();
        manager.loadedAd = stale;
        // Exactly 4 h back, 14,400,000 ms, is the edge the manager must already refuse.
        manager.loadTime = System.currentTimeMillis() - 4 * 3600000L;
        backAndForth();
        assertTrue(stale.shownOn.isEmpty());

        controller.pause().stop().destroy();
        assertNull(manager.currentActivity);
    }
}
