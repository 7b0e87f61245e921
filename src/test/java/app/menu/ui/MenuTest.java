/*
 * Checks the start activity's ten-card menu: each card's text, icon and ad badge, the screen or
 * intent each entry opens, and how entries respond when location permission, GPS or network is
 * missing. setUp makes every precondition hold first, with MapboxKeyProvider marked ready, fine
 * location granted and GPS on. Each test then takes them away one at a time. tap clicks a card,
 * runs the main looper and returns the next started intent. tearDown resets MapboxKeyProvider's
 * static fields.
 */
package app.menu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mapbox.MapboxKeyProvider;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities.Traffic_map;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.MyAltimeter.ActivityAltimeter;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinCalreVikActivity;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinDistanceCalActivity;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinLocationTrackerActivity;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinMapBoxRouteFinder;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.start;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.stdisd.IsdActivity;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.stdisd.StdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu's ten cards and what each entry does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class MenuTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<start> controller;
    private start menu;

    @Before
    public void setUp() {
        // Let the launch fetch of MyApplication finish, then start from "Mapbox ready".
        shadowOf(Looper.getMainLooper()).idle();
        MapboxKeyProvider.isInitialized = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true);
        // The menu is built only after permission and GPS are set, so it starts in the ready
        // state.
        controller = Robolectric.buildActivity(start.class).setup();
        menu = controller.get();
    }

    @After
    public void tearDown() {
        controller.close();
        // These static fields outlive the activity and the test, so leaving them set would carry
        // this test's state into the next one.
        MapboxKeyProvider.isInitialized = false;
        MapboxKeyProvider.appContext = null;
        MapboxKeyProvider.remoteConfig = null;
    }

    private void gps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private View card(int position) {
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition only returns holders that are laid out; the tall screen
        // qualifier on the class keeps all ten cards on screen, so none is null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the card and returns the activity it started, or null. */
    private Intent tap(int position) {
        card(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns. Each tap therefore sees only what
        // it started, and null when it showed a dialog or toast instead.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void menuShowsTenCards_eachEntryOpensItsScreen() {
        int[] texts = {R.string.menu_route_finder, R.string.menu_traffic, R.string.menu_tracker, R.string.menu_area,
                R.string.menu_distance, R.string.menu_altimeter, R.string.menu_isd, R.string.menu_std,
                R.string.menu_share, R.string.menu_promoted};
        int[] icons = {R.drawable.ic_menu_route, R.drawable.ic_menu_traffic, R.drawable.ic_menu_tracker,
                R.drawable.ic_menu_area, R.drawable.ic_menu_distance, R.drawable.ic_menu_altimeter,
                R.drawable.ic_menu_isd, R.drawable.ic_menu_std, R.drawable.ic_menu_more, R.drawable.ic_menu_app};
        // texts and icons are in card order, so entry i of each array describes card i.
        assertEquals(10, ((RecyclerView) menu.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            View card = card(i);
            assertEquals(app.getString(texts[i]), ((TextView) card.findViewById(R.id.description)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) card.findViewById(R.id.main_button)).getDrawable()).getCreatedFromResId());
            // Only the last card, index 9, shows the ad badge; the rest hide it with GONE.
            assertEquals(i == 9 ? View.VISIBLE : View.GONE, card.findViewById(R.id.ad).getVisibility());
        }

        Class<?>[] screens = {KotlinMapBoxRouteFinder.class, Traffic_map.class, KotlinLocationTrackerActivity.class,
                KotlinCalreVikActivity.class, KotlinDistanceCalActivity.class, ActivityAltimeter.class,
                IsdActivity.class, StdActivity.class};
        // Cards 0 to 7 each start their own screen; the message names the entry that failed.
        for (int i = 0; i < screens.length; i++) {
            assertEquals("entry " + i, screens[i].getName(), tap(i).getComponent().getClassName());
        }

        // Card 8 wraps an ACTION_SEND intent in a chooser; the shared text ends with ?id= followed
        // by this app's package name.
        Intent chooser = tap(8);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app.getPackageName()));

        // Card 9 opens a fixed store link with ACTION_VIEW rather than a screen of this app.
        Intent store = tap(9);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoted.app"), store.getData());
    }

    @Test
    public void entriesTellTheUserWhatIsMissing() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        for (int i = 0; i < 8; i++) {
            // The system's permission dialog opens instead of the screen.
            Intent asked = tap(i);
            assertEquals("entry " + i, "android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
            // Feeding back a cancelled result closes that request, so the next tap starts a new
            // one and getLastRequestedPermission refers to it.
            shadowOf(menu).receiveResult(asked, Activity.RESULT_CANCELED, null);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting again lets entry 1 through, so the check is made at tap time rather than kept
        // from the earlier denial.
        assertEquals(Traffic_map.class.getName(), tap(1).getComponent().getClassName());

        gps(false);
        // Mapbox is also marked not ready, yet entries 0, 3 and 4 still show the GPS dialog and
        // start nothing, so with both missing the GPS prompt is what appears.
        MapboxKeyProvider.isInitialized = false;
        for (int i : new int[]{0, 3, 4}) {
            assertNull("entry " + i, tap(i));
            AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.gps_disabled), shadowOf(settings).getMessage().toString());
            settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());
        }

        gps(true);
        // A null active network means no connection; GPS is back on, so the network check is what
        // stops entries 0, 6 and 7.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int i : new int[]{0, 6, 7}) {
            // Cleared each round so the toast read below is the one this tap produced.
            ShadowToast.reset();
            assertNull("entry " + i, tap(i));
            assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        }
        // Tapping without a network never marked Mapbox ready, so the flag set false above stays
        // false.
        assertFalse(MapboxKeyProvider.isInitialized);
    }
}
