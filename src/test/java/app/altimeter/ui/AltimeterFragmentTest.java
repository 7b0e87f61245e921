/*
 * Robolectric tests of the altimeter page inside ActivityAltimeter, driven through shadow
 * services: setUp grants fine location, enables GPS and adds a barometer. The tests feed locations
 * through fix, and feed GNSS status and pressure events to listeners. They check the live
 * readings, and that stopping a session saves one history row, whether the stop comes from the
 * play button, from pausing the activity or from confirming Back. They also check
 * locale-independent storage, a late permission grant, and the live chart's range. idle and
 * drawnTexts are public static so that the history adapter test reuses them.
 */
package app.altimeter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.history.TrackerHistoryDaoTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.altimeter.history.model.HistoryEntry;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.MyAltimeter.ActivityAltimeter;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.MyAltimeter.Database.AltimeterRoomDatabase;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AltimeterFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * A pressure sensor shadow, registered in setUp so that the page finds a barometer.
     */
    private final Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
    /**
     * Saved so tearDown can undo the German locale set by one test, since Locale.setDefault is
     * process-wide.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Kept so tests can pause, resume and reach the activity after openAltimeter.
     */
    private ActivityController<ActivityAltimeter> controller;

    @Before
    public void setUp() {
        // Granted before the activity is built, so the page can listen without asking; the grant
        // test undoes this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(sensorManager).addSensor(barometer);
        // Both are static in the app: start each test without a running session or an earlier app's database.
        ActivityAltimeter.altimeterRunning = false;
        AltimeterRoomDatabase.instance = null;
        // lifecycle 2.2's AndroidViewModelFactory keeps the first test's Application (and so its database directory).
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        if (AltimeterRoomDatabase.instance != null) AltimeterRoomDatabase.instance.close();
    }

    @Test
    public void liveReadingsAndASessionSavedOnStop() throws Exception {
        AltimeterFragment page = openAltimeter();
        View view = page.getView();

        // The page keeps running extremes: after the fixes 100, 90 and 95, the current value is
        // the last fix, the lowest is 90 and the highest is 100.
        fix(100, 0);
        fix(90, 0);
        fix(95, 0);
        assertEquals("95.0", text(view, R.id.txt_current_altitude));
        assertEquals("90.0", text(view, R.id.txt_lowest_altitude));
        assertEquals("100.0", text(view, R.id.txt_highest_altitude));
        // Of these three satellites, the second is not marked as used in the fix, yet the page
        // shows 3, so it counts every reported satellite.
        shadowOf(locationManager).simulateGnssStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 3, 30, 45, 90, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 7, 25, 30, 180, true, true, false, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GLONASS, 12, 20, 10, 270, true, true, true, false, 0, false, 0)
                .build());
        // The pressure 1013.2 reaches the page's listener and appears unchanged in txt_elevation.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(barometer, new float[] {1013.2f}).build());
        // Runs the UI updates posted by the status and sensor callbacks before the texts are read.
        idle(Duration.ZERO);
        assertEquals("3", text(view, R.id.txt_satellite));
        assertEquals("1013.2", text(view, R.id.txt_elevation));

        // The first play tap only opens the start dialog; the session begins with foreTrackStart.
        view.findViewById(R.id.btn_play).performClick();
        AlertDialog startDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.alti_tracker_foreground),
                ((TextView) startDialog.findViewById(R.id.trackerTextView)).getText().toString());
        startDialog.findViewById(R.id.foreTrackStart).performClick();
        assertTrue(ActivityAltimeter.altimeterRunning);
        assertEquals(app.getString(R.string.altiTracker_dialog_started), notificationText());
        assertEquals(View.GONE, view.findViewById(R.id.status_activity_stopped_premium_container).getVisibility());
        // A speed of 5 m/s times 3.6 is 18 km/h, the value the distance field shows.
        fix(110, 5);
        assertEquals("18 km/h", text(view, R.id.txt_distance));

        // The second play tap stops the session. It changes the notification, shows a toast, and
        // saves the row asynchronously, hence the await.
        view.findViewById(R.id.btn_play).performClick();
        assertEquals(app.getString(R.string.altiTracker_dialog_finished), notificationText());
        assertEquals("History Saved", ShadowToast.getTextOfLatestToast());
        List<HistoryEntry> rows = await(page.historyViewModel.allHistory, list -> list.size() == 1);
        HistoryEntry saved = rows.get(0);
        // The saved extremes take in the fixes from before the start, 90 as lowest, and the 110
        // fix after it as highest.
        assertEquals("90.0", saved.lowestAltitude);
        assertEquals("110.0", saved.highestAltitude);
        // The duration is 00:00 because the looper clock never advanced: every idle here used
        // Duration.ZERO.
        assertEquals("00:00", saved.duration);
        assertEquals("18 km/h", saved.distance);
        // After stop, the live time and distance fields reset to 00:00 and 0m.
        assertEquals("00:00", text(view, R.id.txt_time));
        assertEquals("0m", text(view, R.id.txt_distance));
        assertEquals(View.VISIBLE, view.findViewById(R.id.status_activity_stopped_premium_container).getVisibility());
        assertFalse(ActivityAltimeter.altimeterRunning);
    }

    @Test
    public void offlineInACommaLocaleLeavingOrStoppingThroughBackAlsoSaves() throws Exception {
        // Offline the page asks the GPS provider alone; a German device shows "40,5" but must store
        // "40.5", which the History tab parses.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Locale.setDefault(Locale.GERMANY);
        AltimeterFragment page = openAltimeter();
        startSession(page);
        fix(40.5, 0);
        assertEquals("40,5", text(page.getView(), R.id.txt_current_altitude));
        // Pausing while a session runs ends it and saves it, as the saved row and the cleared
        // running flag show.
        controller.pause();
        assertEquals("40.5", await(page.historyViewModel.allHistory, list -> list.size() == 1).get(0).lowestAltitude);
        assertFalse(ActivityAltimeter.altimeterRunning);

        // A second session starts after resume, and this one ends through Back.
        controller.resume();
        startSession(page);
        controller.get().onBackPressed();
        // Cancel in the Back dialog keeps the session running and the activity open.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonCancel).performClick();
        assertTrue(ActivityAltimeter.altimeterRunning);
        assertFalse(controller.get().isFinishing());

        controller.get().onBackPressed();
        // OK saves the second row, posts the finished notification, starts the start menu and
        // finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonOk).performClick();
        assertEquals(2, await(page.historyViewModel.allHistory, list -> list.size() == 2).size());
        assertEquals(app.getString(R.string.altiTracker_dialog_finished), notificationText());
        assertEquals(start.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aFirstRunGrantBringsTheSatelliteCountAndTheFixes() {
        // Denied before the activity is built, so the page asks for the permission when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AltimeterFragment page = openAltimeter();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        // The person allows the page's request (code 0) in the system dialog, which covered the screen meanwhile.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result arrives while the activity is paused, with the resume after it, which is the
        // order a real grant follows.
        controller.pause();
        page.onRequestPermissionsResult(0, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        controller.resume();
        // GNSS status and fixes reach the page only after the grant: one Galileo satellite gives
        // 1, and the fix 212.4 shows as is.
        shadowOf(locationManager).simulateGnssStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GALILEO, 5, 28, 60, 10, true, true, true, false, 0, false, 0)
                .build());
        fix(212.4, 0);
        assertEquals("1", text(page.getView(), R.id.txt_satellite));
        assertEquals("212.4", text(page.getView(), R.id.txt_current_altitude));
    }

    @Test
    public void liveChartRangeFollowsTheAltitudeBuckets() throws Exception {
        AltimeterFragment page = openAltimeter();
        startSession(page);
        // Seven time ticks from 0 (right) to the range (left), then the axis and time unit labels:
        // range 60 is drawn in minutes, a longer range in hours (range / 60 at the last tick).
        String[][] altitudeAndLabels = {{"-20", "60", "min"}, {"60", "60", "min"}, {"61", "3", "h"},
                {"360", "6", "h"}, {"720", "12", "h"}, {"721", "18", "h"}, {"1081", "24", "h"}};
        // Each altitude is higher than the one before, so it is both the current and the highest
        // value. For example, 61 is just past 60 and gives 3 at the last tick, and 721 is just
        // past 720 and gives 18.
        for (String[] row : altitudeAndLabels) {
            fix(Double.parseDouble(row[0]), 0);
            // Indices 6 to 8 hold the seventh tick (the range), the axis label and the unit.
            assertEquals(row[0], Arrays.asList(row[1], "m AMSL", row[2]), drawnTexts(page.chartView).subList(6, 9));
        }
    }

    private AltimeterFragment openAltimeter() {
        // setup() creates, starts and resumes the activity; idle then runs anything it posted
        // before the fragments are searched.
        controller = Robolectric.buildActivity(ActivityAltimeter.class).setup();
        idle(Duration.ZERO);
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AltimeterFragment) return (AltimeterFragment) fragment;
        }
        // Fails the test with a clear message instead of returning null.
        throw new AssertionError("no altimeter page");
    }

    private void startSession(AltimeterFragment page) {
        page.getView().findViewById(R.id.btn_play).performClick();
        // The start dialog is the latest alert dialog, and its foreTrackStart button starts the
        // session.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.foreTrackStart).performClick();
        assertTrue(ActivityAltimeter.altimeterRunning);
    }

    private void fix(double altitude, float speed) {
        // A GPS-provider fix at fixed coordinates with 5 m accuracy; only the altitude and the
        // speed vary between calls.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.5);
        location.setLongitude(74.3);
        location.setAltitude(altitude);
        location.setSpeed(speed);
        location.setAccuracy(5);
        // Both clocks are set, so each fix carries the current time.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        // Runs the page's callbacks for this fix before the caller asserts.
        idle(Duration.ZERO);
    }

    private String notificationText() {
        // Reads the notification posted under id 259, which both session start and session stop
        // update.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(259);
        return String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void idle(Duration time) {
        // idleFor advances the paused main-looper clock by time and runs whatever became due; idle
        // then runs whatever is due now, including tasks those runs posted.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a view draws at 600 x 300 px, in drawing order. */
    public static List<String> drawnTexts(View view) {
        // Exact 600 x 300 specs give the view a fixed size, so its labels and their order don't
        // depend on the test device.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        List<String> texts = new ArrayList<>();
        // The shadow canvas records each drawText call, and reading them in index order gives the
        // drawing order.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }
}
