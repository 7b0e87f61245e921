/*
 * Drives PermissionHelper's dialogs on a started menu activity: the rationale dialog shown when
 * the system says a rationale is due, and PermissionDeniedDialog. shown idles the main looper,
 * takes the newest alert dialog and asserts it is open. press clicks a button, idles again and
 * asserts the dialog closed. Each test checks the cases that leave the activity open before the
 * one that finishes it, because finishing cannot be undone within a test.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The location permission's rationale and denied dialogs, hosted by the main menu. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    private ActivityController<start> controller;
    private start activity;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so dialogs and fragments can
        // be shown on it.
        controller = Robolectric.buildActivity(start.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.close();
    }

    private AlertDialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rationaleExplains_okAsksForThePermission_cancelFinishesOnlyWhenTold() {
        // With a rationale due, the helper shows its explanation first and requests nothing until
        // OK is pressed, as the null check below confirms.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);

        PermissionHelper.requestLocationPermission(activity, 7, FINE, true);
        AlertDialog rationale = shown();
        assertEquals(activity.getString(R.string.permission_rationale_location), shadowOf(rationale).getMessage().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        press(rationale, AlertDialog.BUTTON_POSITIVE);
        // OK passes the permission and the request code 7 given to the helper straight through to
        // the system request.
        assertEquals(FINE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(activity.isFinishing());

        // The menu asks without finishing: Cancel leaves it open.
        activity.onLocationPermissionMissing();
        press(shown(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        // A screen that needs the permission asks to be finished on Cancel.
        PermissionHelper.requestLocationPermission(activity, 1, FINE, true);
        press(shown(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedDialogTells_okFinishesWithAToastOnlyWhenTold() {
        // The false variant must come first: its OK neither finishes nor toasts, and the null
        // toast check only holds while no toast has been shown in this test.
        PermissionHelper.PermissionDeniedDialog.newInstance(false).show(activity.getSupportFragmentManager(), "dialog");
        AlertDialog denied = shown();
        assertEquals(activity.getString(R.string.location_permission_denied), shadowOf(denied).getMessage().toString());
        press(denied, AlertDialog.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        PermissionHelper.PermissionDeniedDialog.newInstance(true).show(activity.getSupportFragmentManager(), "dialog");
        press(shown(), AlertDialog.BUTTON_POSITIVE);
        // With true, OK shows the required-permission toast and then finishes the activity.
        assertEquals(activity.getString(R.string.permission_required_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
