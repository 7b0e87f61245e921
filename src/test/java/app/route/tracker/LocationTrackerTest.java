/*
 * Exercises the location tracker screen through the TrackerScreen helper. It covers the
 * permission, GPS and no-fix prompts on opening, starting and stopping tracking, the distance and
 * time display, and saving the finished route. TrackerScreen keeps shared static state, so reset
 * runs both before and after every test. A test usually calls deviceReady, opens the screen,
 * starts tracking and feeds fixes with move. It then reads the shown fields, map markers and
 * polyline, or the saved rows through savedRoutes. The last test checks DateDiffUtil.daysSince
 * directly.
 */
package app.route.tracker;

import static app.calrevik.ui.AreaCalculatorTest.answerLocationRequest;
import static app.route.tracker.TrackerScreen.HOME;
import static app.route.tracker.TrackerScreen.app;
import static app.route.tracker.TrackerScreen.deviceReady;
import static app.route.tracker.TrackerScreen.savedRoutes;
import static app.route.tracker.TrackerScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.Settings;

import app.mapbox.DateDiffUtil;
import app.tracker.model.TrackerHistory;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinLocationTrackerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own TrackerScreen, while
     * the static state still needs reset.
     */
    private final TrackerScreen screen = new TrackerScreen();

    @Before
    public void resetShared() throws InterruptedException {
        TrackerScreen.reset();
    }

    @After
    public void closeScreen() throws InterruptedException {
        screen.close();
        TrackerScreen.reset();
    }

    @Test
    public void fixesAddUpWhileTrackingAndStopSavesTheRoute() throws Exception {
        deviceReady();
        screen.open();
        assertTrue(screen.map.isMyLocationEnabled());
        assertEquals(HOME, screen.map.getCameraPosition().target);
        assertEquals(17f, screen.map.getCameraPosition().zoom, 0f);

        // The first tap only shows the foreground-tracking dialog; tracking begins once its start
        // button is pressed.
        screen.tapStartButton();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.activity.getString(R.string.loc_tracker_foreground), text(dialog, R.id.trackerTextView));
        dialog.findViewById(R.id.foreTrackStart).performClick();
        TrackerScreen.idle();
        assertFalse(dialog.isShowing());
        assertTrue(KotlinLocationTrackerActivity.isTracking);
        assertEquals(List.of("Start"), screen.markerTitles());

        // The route starts at HOME, saved below as 51.5, -0.12. This fix is 0.006 degrees north of
        // it, about 668 m, which is shown in metres.
        screen.move(51.506, -0.12);
        assertEquals("668", screen.text(R.id.mDistance));
        assertEquals("m", screen.text(R.id.mUnit));
        // The total reaches 0.012 degrees, about 1335 m, and is now shown as 1.34 in Km.
        screen.move(51.512, -0.12);
        assertEquals("1.34", screen.text(R.id.mDistance));
        assertEquals("Km", screen.text(R.id.mUnit));
        TrackerScreen.wait(1);
        assertEquals("00:10", screen.text(R.id.mTimeTotal));
        Polyline line = screen.map.getPolylines().get(0);
        assertEquals(Color.RED, line.getColor());
        // The red line joins the start and both fixes in order.
        assertEquals(List.of(HOME, new LatLng(51.506, -0.12), new LatLng(51.512, -0.12)), line.getPoints());

        // A second tap on the same button stops tracking and saves at once, with no dialog, and
        // adds the End marker.
        screen.tapStartButton();
        assertFalse(KotlinLocationTrackerActivity.isTracking);
        assertEquals(List.of("Start", "End"), screen.markerTitles());
        assertEquals("Record Saved", ShadowToast.getTextOfLatestToast());
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(259);
        assertEquals(screen.activity.getString(R.string.locTracker_dialog_finished),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved row repeats the shown distance, unit and time. Its date is the label Today,
        // and its name is a yyyyMMdd_HHmmss timestamp like those daysSince reads.
        TrackerHistory route = savedRoutes(list -> list.size() == 1).get(0);
        assertEquals("1.34", route.distance);
        assertEquals("Km", route.unit);
        assertEquals("00:10", route.time);
        assertEquals("Today", route.date);
        assertTrue(route.name, route.name.matches("\\d{8}_\\d{6}"));
        assertEquals(List.of("51.5", "-0.12", "51.512", "-0.12"), List.of(route.startLat, route.startLong, route.endLat, route.endLong));
        assertEquals(4, route.locationList.size());
    }

    @Test
    public void pageAsksForPermissionThenGpsThenAFix() {
        screen.open();
        // Denying the system request only shows a toast and leaves the my-location layer off.
        answerLocationRequest(screen.activity, PackageManager.PERMISSION_DENIED);
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.map.isMyLocationEnabled());
        screen.close();

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TrackerScreen.gps(false);
        screen.open();
        Dialog gpsDialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.activity.getString(R.string.gps_disabled), text(gpsDialog, R.id.message));
        gpsDialog.findViewById(R.id.btn_setting).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen.activity).getNextStartedActivity().getAction());
        assertFalse(gpsDialog.isShowing());
        screen.close();

        TrackerScreen.gps(true);
        // With permission and GPS on but no deviceReady call, the screen gets no fix and says so
        // in a dialog that can be dismissed.
        screen.open();
        assertTrue(screen.map.isMyLocationEnabled());
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertEquals(screen.activity.getString(R.string.location_not_found), text(notFound, R.id.message));
        notFound.findViewById(R.id.img_dismiss).performClick();
        assertFalse(notFound.isShowing());
    }

    @Test
    public void backWhileTrackingAsksThenStopsSavesAndLeaves() throws Exception {
        deviceReady();
        screen.open();
        screen.startTracking();
        // Each step is 0.0002 degrees, about 22 m, so the two add up to the 45 m checked after
        // leaving.
        screen.move(51.5002, -0.12);
        screen.move(51.5004, -0.12);

        screen.activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(screen.activity.getString(R.string.tracking_progress_stop), text(ask, R.id.message));
        // The confirm button stops tracking, saves the route and finishes the activity in one
        // step.
        ask.findViewById(R.id.btn_setting).performClick();
        TrackerScreen.idle();

        assertFalse(ask.isShowing());
        assertTrue(screen.activity.isFinishing());
        assertFalse(KotlinLocationTrackerActivity.isTracking);
        assertEquals("45", savedRoutes(list -> list.size() == 1).get(0).distance);
    }

    @Test
    public void gpsSwitchedOffWhileTrackingStopsAndSavesTheRoute() throws Exception {
        deviceReady();
        screen.open();
        screen.startTracking();
        screen.move(51.5002, -0.12);
        screen.move(51.5004, -0.12);

        // Turning GPS off mid-track ends the route as Stop would: it adds End, saves the route and
        // shows the GPS dialog.
        TrackerScreen.gps(false);

        assertFalse(KotlinLocationTrackerActivity.isTracking);
        assertEquals(screen.activity.getString(R.string.gps_disabled), text(ShadowDialog.getLatestDialog(), R.id.message));
        assertEquals(List.of("Start", "End"), screen.markerTitles());
        assertEquals("45", savedRoutes(list -> list.size() == 1).get(0).distance);

        // Off again while not tracking: the finished route is not ended and saved twice.
        TrackerScreen.gps(true);
        TrackerScreen.gps(false);
        assertEquals(List.of("Start", "End"), screen.markerTitles());
    }

    @Test
    public void gapsUnder15MetresAreNotCounted() {
        deviceReady();
        screen.open();
        screen.startTracking();
        // Each of these steps is 0.000108 degrees, about 12 m, under the 15 m gap, so the distance
        // stays 0 and no line is drawn.
        screen.move(51.500108, -0.12);
        screen.move(51.500216, -0.12);
        assertEquals("0", screen.text(R.id.mDistance));
        assertTrue(screen.map.getPolylines().isEmpty());
        // This step of 0.00018 degrees, about 20 m from the previous fix, is counted on its own,
        // yet the line then holds all four points, including the two uncounted fixes.
        screen.move(51.500396, -0.12);
        assertEquals("20", screen.text(R.id.mDistance));
        assertEquals(4, screen.map.getPolylines().get(0).getPoints().size());
    }

    @Test
    public void routesTooShortInTimeOrDistanceAreNotSaved() throws Exception {
        deviceReady();
        screen.open();
        screen.startTracking();
        // There is no movement in either run. The shorter wait fails on time, and the longer one
        // passes that check but fails on distance; neither run leaves markers.
        TrackerScreen.wait(5);
        screen.tapStartButton();
        assertEquals("Time is too short", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.markerTitles().isEmpty());

        screen.startTracking();
        TrackerScreen.wait(7);
        screen.tapStartButton();
        assertEquals("Distance is too short", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.markerTitles().isEmpty());
    }

    @Test
    public void dayLabelCountsWholeDaysSinceTheTimestamp() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        long now = System.currentTimeMillis();
        assertEquals(0, DateDiffUtil.daysSince(format.format(new Date(now))));
        // 25 hours back gives 1, and three days and an hour back gives 3, so partial days are
        // dropped.
        assertEquals(1, DateDiffUtil.daysSince(format.format(new Date(now - 25 * 3600_000L))));
        assertEquals(3, DateDiffUtil.daysSince(format.format(new Date(now - 3 * 86400_000L - 3600_000L))));
    }
}
