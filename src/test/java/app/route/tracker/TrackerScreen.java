/*
 * Test helper that plays a person using the Location Tracker screen, shared by the tracker and
 * history tests. Static methods set up the simulated device (permission, GPS provider, last known
 * location), move the main-looper clock, and wipe state that outlives a test. Instance methods
 * open one activity, find its tracker page, history page and map, and act on them. A test calls
 * reset, then deviceReady when it needs location, then open before any instance method, and close
 * at the end.
 */
package app.route.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.history.TrackerHistoryDaoTest;
import app.history.TrackerViewModel;
import app.tracker.model.TrackerHistory;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.database.TrackerRoomDatabase;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinLocationTrackerActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/** The Location Tracker screen as a person uses it, for the tracker and history tests. */
class TrackerScreen {
    // West of Greenwich, so fixes with a longitude below 0 must be tracked too.
    static final LatLng HOME = new LatLng(51.5, -0.12);

    /**
     * Set by open. All are null before it runs, and tracker or history stays null if no fragment
     * of that type exists.
     */
    ActivityController<KotlinLocationTrackerActivity> controller;
    KotlinLocationTrackerActivity activity;
    LocationTrackerFragment tracker;
    TrackerHistoryFragment history;
    GoogleMap map;

    /** Shared state a test may leave: the tracking flag, sticky events, saved rows (the database file outlives a test). */
    static void reset() throws InterruptedException {
        KotlinLocationTrackerActivity.isTracking = false;
        EventBus.getDefault().removeAllStickyEvents();
        // Room writes run as AsyncTasks one after another; let the last one finish first.
        CountDownLatch written = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so this task counts down only
        // after every write queued before it. await gives up after five seconds and reset goes on
        // regardless.
        AsyncTask.SERIAL_EXECUTOR.execute(written::countDown);
        written.await(5, TimeUnit.SECONDS);
        TrackerRoomDatabase database = new TrackerViewModel(app()).database;
        // The tables are cleared on a separate thread that is joined, so they are empty before
        // reset continues.
        Thread clear = new Thread(database::clearAllTables);
        clear.start();
        clear.join();
        database.close();
        // The static instance is dropped after close, so TrackerRoomDatabase keeps no reference to
        // the closed database.
        TrackerRoomDatabase.instance = null;
    }

    static Application app() {
        return (Application) RuntimeEnvironment.getApplication();
    }

    static LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    static void idle() {
        // Runs every main-looper task that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper, so SystemClock and the chronometer move on. */
    static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Location fix(double lat, double lon) {
        // Accuracy of 5 metres, wall-clock time, and an elapsed time from SystemClock, which moves
        // with the looper clock. A location built after wait therefore carries the later time.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The device as the tracker needs it: permission granted, GPS on, a last known fix at HOME. */
    static void deviceReady() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(HOME.latitude, HOME.longitude));
    }

    static void gps(boolean on) {
        // Idling after the switch lets whatever the provider change notifies run on the main
        // looper.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        idle();
    }

    /** Lets the views lay out (frames come a few milliseconds apart). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the screen as the menu does and finds its two pages and the map. */
    TrackerScreen open() {
        // setup takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(KotlinLocationTrackerActivity.class).setup();
        activity = controller.get();
        // The window manager tells the window it is shown to the user, so the chronometer ticks.
        Object root = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        idle();
        // The pages are found by type among the activity's fragments. If one type appeared twice,
        // the last one would win.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LocationTrackerFragment) tracker = (LocationTrackerFragment) fragment;
            if (fragment instanceof TrackerHistoryFragment) history = (TrackerHistoryFragment) fragment;
        }
        // The map fragment is a child of the tracker page, found by its R.id.map container.
        SupportMapFragment mapFragment = (SupportMapFragment) tracker.getChildFragmentManager().findFragmentById(R.id.map);
        AtomicReference<GoogleMap> ready = new AtomicReference<>();
        // getMapAsync hands the map to a callback. The AtomicReference keeps it and idle lets the
        // callback run, so map stays null if it never fires.
        mapFragment.getMapAsync(ready::set);
        idle();
        map = ready.get();
        return this;
    }

    void close() {
        // Skips a screen that was never opened or that the test already destroyed, so close can
        // always run in @After.
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
        idle();
    }

    String text(int id) {
        // requireView throws if the tracker page has no view at that moment.
        return ((TextView) tracker.requireView().findViewById(id)).getText().toString();
    }

    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    void tapStartButton() {
        tracker.requireView().findViewById(R.id.start).performClick();
        idle();
    }

    /** Start, then Start Tracking in the dialog it opens. */
    void startTracking() {
        tapStartButton();
        // The latest dialog is the one the Start tap just opened, and foreTrackStart is its start
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.foreTrackStart).performClick();
        idle();
    }

    /** Five seconds later (the tracker's update interval) a fix arrives from the GPS. */
    void move(double lat, double lon) {
        // The clock moves five seconds first, so the new location is dated after the previous one.
        wait(5);
        shadowOf(locationManager()).simulateLocation(fix(lat, lon));
        idle();
    }

    List<String> markerTitles() {
        List<String> titles = new ArrayList<>();
        // Titles come in the order the map returns its markers.
        for (Marker marker : map.getMarkers()) titles.add(marker.getTitle());
        return titles;
    }

    /** Waits for the Room writes (AsyncTask) until the saved routes pass the check. */
    static List<TrackerHistory> savedRoutes(Predicate<List<TrackerHistory>> check) throws InterruptedException {
        // A fresh view model on the application supplies the LiveData of saved routes that
        // TrackerHistoryDaoTest.await watches with the check.
        return TrackerHistoryDaoTest.await(new TrackerViewModel(app()).trackerHistories, check);
    }
}
