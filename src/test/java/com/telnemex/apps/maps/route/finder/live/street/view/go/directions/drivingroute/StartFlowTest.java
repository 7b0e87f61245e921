/*
 * Robolectric tests of app start-up: the terms screen, the splash that leads to the menu, and the
 * Mapbox key fetched through Firebase Remote Config, both at launch and from the menu's Route
 * Finder card. The application's onCreate starts a fetch, MapboxKeyProvider keeps the result in
 * static fields, and the outcome is posted on EventBus as a RemoteConfigModel that the Events
 * subscriber records. Each test resets those static fields around itself and closes every activity
 * it opened.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.mapbox.MapboxKeyProvider;
import app.model.event.RemoteConfigModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mapbox.mapboxsdk.Mapbox;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities.MyApplication;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities.SplashScreen;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities.TermsAndConditionsActivity;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinMapBoxRouteFinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Terms, splash and menu, and the Mapbox key through Remote Config, at launch and from the Route Finder card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class StartFlowTest {

    /** Hears what MapboxInitListener posts. */
    public static class Events {
        /**
         * Events in arrival order. EventBus calls a subscriber on the posting thread by default,
         * so a post from the test is recorded before post returns.
         */
        public final List<RemoteConfigModel> seen = new ArrayList<>();

        @Subscribe
        public void onRemoteConfig(RemoteConfigModel event) {
            seen.add(event);
        }
    }

    private final Events events = new Events();
    /**
     * Every controller built through open, kept so tearDown can close it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // MyApplication.onCreate has started this test's fetch; earlier tests may have left the flag set.
        MapboxKeyProvider.isInitialized = false;
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // All opened activities are closed first. The provider's static fields are then cleared,
        // so the next test's application start finds none of them set.
        for (ActivityController<?> controller : opened) {
            controller.close();
        }
        EventBus.getDefault().unregister(events);
        MapboxKeyProvider.isInitialized = false;
        MapboxKeyProvider.appContext = null;
        MapboxKeyProvider.remoteConfig = null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity to resumed, and the controller is kept for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View card(start menu, int position) {
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws if that card is off screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int color(View view) {
        // Needs a GradientDrawable background with a colour list. Its default colour is what the
        // test compares.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void firstLaunchGoesTermsSplashMenu_laterLaunchSkipsTerms() {
        TermsAndConditionsActivity terms = open(TermsAndConditionsActivity.class, null);
        CheckBox accept = terms.findViewById(R.id.checkbox);
        Button getStarted = terms.findViewById(R.id.btn_start);
        // The button starts inactive, turns active when the box is ticked, and goes back to
        // inactive when it is unticked.
        assertEquals(app.getColor(R.color.get_started_inactive), color(getStarted));
        accept.performClick();
        assertEquals(app.getColor(R.color.get_started_active), color(getStarted));
        accept.performClick();
        assertEquals(app.getColor(R.color.get_started_inactive), color(getStarted));

        for (int link : new int[]{R.string.terms_of_use, R.string.privacy_policy}) {
            ArrayList<View> found = new ArrayList<>();
            // Each link is found by its visible text, and a click starts a browser view intent.
            // Both links give the same address.
            terms.getWindow().getDecorView().findViewsWithText(found, app.getString(link), View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            Intent browser = shadowOf(terms).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(Uri.parse("https://developer.example/privacypolicy.html"), browser.getData());
        }

        // With the box unticked, Get Started does nothing. Once ticked, it stores isprivacyview as
        // true in the route_finder preferences, starts the splash and finishes.
        getStarted.performClick();
        assertFalse(terms.isFinishing());
        accept.performClick();
        getStarted.performClick();
        assertTrue(terms.isFinishing());
        assertTrue(app.getSharedPreferences("route_finder", Context.MODE_PRIVATE).getBoolean("isprivacyview", false));
        Intent toSplash = shadowOf(terms).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), toSplash.getComponent().getClassName());

        SplashScreen splash = open(SplashScreen.class, toSplash);
        assertFalse(splash.interstitialAd.isLoaded());
        // Nothing has started at 3900 ms and the menu has started at 4000 ms, so the splash's
        // delay ends between the two, and then the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(3900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(start.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second splash is left with Back and destroyed. Nothing has started 4000 ms later, so
        // leaving stops the delayed launch.
        ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class, toSplash).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(4000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // With isprivacyview already stored, the terms screen finishes at once without its layout
        // (no checkbox) and goes straight to the splash.
        TermsAndConditionsActivity again = open(TermsAndConditionsActivity.class, null);
        assertTrue(again.isFinishing());
        assertNull(again.findViewById(R.id.checkbox));
        assertEquals(SplashScreen.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchFetchesTheKey_routeFinderCardWaitsForItThenOpens() {
        assertTrue(MapboxKeyProvider.appContext instanceof MyApplication);
        // Lets the launch fetch answer. The key is then non-empty, handed to Mapbox, and the first
        // recorded event carries it with success set to true.
        idle();
        String key = FirebaseRemoteConfig.getInstance().getString("mapbox_api_key");
        assertFalse(key.isEmpty());
        assertTrue(MapboxKeyProvider.isInitialized);
        assertEquals(key, Mapbox.getAccessToken());
        assertEquals(new RemoteConfigModel(key, true), events.seen.get(0));

        // The menu opened before the key arrived: the Route Finder card fetches it and waits.
        MapboxKeyProvider.isInitialized = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        start menu = open(start.class, null);
        // Card 0 is Route Finder. Without the key it shows a "Please wait..." progress dialog and
        // starts nothing yet.
        card(menu, 0).performClick();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Please wait...", shadowOf(wait).getMessage().toString());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Once the fetch answers, the dialog is dismissed, the flag is set and the route finder
        // activity is started.
        idle();
        assertFalse(wait.isShowing());
        assertTrue(MapboxKeyProvider.isInitialized);
        assertEquals(KotlinMapBoxRouteFinder.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedFetchIsToldAndOpensNothing_offlineLaunchFetchesNothing() {
        // The launch fetch finishes and its event is cleared, so seen holds only what this part
        // causes.
        idle();
        events.seen.clear();
        MapboxKeyProvider.isInitialized = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        start menu = open(start.class, null);
        card(menu, 0).performClick();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        // What MapboxInitListener posts when Remote Config has no key.
        EventBus.getDefault().post(new RemoteConfigModel("", false));
        // The post is handled before it returns, so the dialog is already closed and the
        // unavailable toast is already shown.
        assertFalse(wait.isShowing());
        assertEquals(app.getString(R.string.route_finder_unavailable), ShadowToast.getTextOfLatestToast());
        idle();
        // The fetch's own answer comes after the dialog is gone: it opens nothing.
        assertTrue(events.seen.get(1).isSuccess);
        assertNull(shadowOf(menu).getNextStartedActivity());

        // With the statics cleared and no active network, a fresh onCreate leaves the provider
        // uninitialised, creates no Remote Config and posts nothing, so an offline launch skips
        // the fetch.
        MapboxKeyProvider.isInitialized = false;
        MapboxKeyProvider.remoteConfig = null;
        events.seen.clear();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((MyApplication) app).onCreate();
        idle();
        assertFalse(MapboxKeyProvider.isInitialized);
        assertNull(MapboxKeyProvider.remoteConfig);
        assertTrue(events.seen.isEmpty());
    }
}
