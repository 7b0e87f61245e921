/*
 * Robolectric tests of the traffic map activity. With a location it turns on traffic and
 * my-location and centres the camera on each new fix. Without a fix it shows a not-found dialog
 * whose retry checks again. Without permission it asks for fine location and turns my-location on
 * once that is granted. Each test sets the simulated permission and last known location before
 * open builds the activity, then drives the main looper with idle.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrafficMapTest {
    /**
     * Robolectric's application and its location manager, whose shadows supply permissions and
     * locations to the activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Test
    public void trafficMapShowsTrafficAndMyLocationAndFollowsTheFixes() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(31.52, 74.35));
        GoogleMap map = open().get().googleMap;

        assertTrue(map.isTrafficEnabled());
        assertTrue(map.isMyLocationEnabled());
        // The first fix centres the camera at zoom 17 with no tilt or bearing.
        assertEquals(new CameraPosition(new LatLng(31.52, 74.35), 17, 0, 0), map.getCameraPosition());

        // Four seconds of looper time pass before a new fix arrives. The camera then follows it at
        // zoom 15 rather than 17, and traffic stays on.
        idle(Duration.ofSeconds(4));
        shadowOf(locationManager).simulateLocation(fix(31.60, 74.40));
        idle(Duration.ZERO);
        assertEquals(new CameraPosition(new LatLng(31.60, 74.40), 15, 0, 0), map.getCameraPosition());
        assertTrue(map.isTrafficEnabled());
    }

    @Test
    public void withoutAFixTheNotFoundDialogClosesOrRetries() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<Traffic_map> controller = open();
        // No last known location was set, so opening shows the not-found dialog.
        AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notFound.isShowing());
        notFound.findViewById(R.id.img_dismiss).performClick();
        assertFalse(notFound.isShowing());

        // Retry without a fix: this dialog closes and a new one says so again.
        controller.pause().resume();
        idle(Duration.ZERO);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.findViewById(R.id.btn_setting).performClick();
        idle(Duration.ZERO);
        assertFalse(again.isShowing());
        AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
        // The retry built a new dialog instead of reopening the one it closed.
        assertNotSame(again, third);
        assertTrue(third.isShowing());

        // Retry once there is a fix: the map moves there and no new dialog opens.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.85, 2.35));
        third.findViewById(R.id.btn_setting).performClick();
        idle(Duration.ZERO);
        assertFalse(third.isShowing());
        // The latest dialog is still the third one, so a retry that finds a location opens no new
        // dialog and moves the camera there.
        assertEquals(third, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(new LatLng(48.85, 2.35), controller.get().googleMap.getCameraPosition().target);
    }

    @Test
    public void withoutPermissionItAsksForFineLocationAndAGrantTurnsMyLocationOn() {
        ActivityController<Traffic_map> controller = open();
        Traffic_map activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Without permission the activity asks for fine location alone, with request code 1.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertFalse(activity.googleMap.isMyLocationEnabled());

        // After a denial and a resume, a fragment tagged "dialog" is shown. The last request is
        // the same object, so resuming made no second request.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        idle(Duration.ZERO);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        // The shadow grant comes before the granted result, so any permission check by the
        // activity agrees with that result.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.googleMap.isMyLocationEnabled());
    }

    private static ActivityController<Traffic_map> open() {
        ActivityController<Traffic_map> controller = Robolectric.buildActivity(Traffic_map.class).setup();
        // Lets the tasks posted during setup run before the test reads the activity.
        idle(Duration.ZERO);
        return controller;
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Accuracy of 5 metres, with times from the wall clock and SystemClock, so each fix is
        // dated at the moment it is built.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static void idle(Duration time) {
        // idleFor runs the tasks due up to the new time, then idle runs any posted at that time.
        // With Duration.ZERO only the tasks ready now run.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
