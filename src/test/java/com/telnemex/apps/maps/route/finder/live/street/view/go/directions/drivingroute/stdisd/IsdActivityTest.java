/*
 * Tests IsdActivity and its subclass StdActivity: typing filters the suggestion list, and Search
 * shows the chosen name and its code and pans the Google Map to where the geocoder places it, at
 * zoom 5. GivenAddresses answers Geocoder's name lookup from entries that give puts in BY_NAME and
 * tearDown clears. A name with no code leaves the panel, the map and the toasts untouched, while a
 * name that has a code but no geocoder entry still shows the code. Screens are opened with setup
 * and an idle, except where a test searches before the map is ready.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.stdisd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app asks a new Geocoder for each search with the blocking getFromLocationName(name, max). On API 35
 * Robolectric's ShadowGeocoder answers only the listener form and only on the instance a test holds, so the
 * addresses a geocoder gives for a name come from this test's shadow instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IsdActivityTest.GivenAddresses.class)
public class IsdActivityTest {

    @Implements(Geocoder.class)
    public static class GivenAddresses {
        /**
         * Static, since the app makes a new Geocoder for each search and every instance must see
         * the same entries.
         */
        static final Map<String, List<Address>> BY_NAME = new HashMap<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // The name must match exactly, with no trimming or change of case.
            List<Address> found = BY_NAME.getOrDefault(name, Collections.emptyList());
            // At most maxResults entries, copied so that a caller changing the list cannot change
            // BY_NAME.
            return new ArrayList<>(found.subList(0, Math.min(maxResults, found.size())));
        }

        static void give(String name, double latitude, double longitude) {
            Address address = new Address(Locale.US);
            address.setFeatureName(name);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            // A later give for the same name replaces the earlier address.
            BY_NAME.put(name, Collections.singletonList(address));
        }
    }

    @Before
    public void setUp() {
        // Granted before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        GivenAddresses.BY_NAME.clear();
    }

    @Test
    public void aTypedCountryShowsItsIsdCodeAndTheMapPansThere() throws Exception {
        GivenAddresses.give("India", 22.35, 78.67);
        IsdActivity activity = open(IsdActivity.class);

        List<String> suggested = type(activity, "I");
        // The list itself goes into the failure message.
        assertTrue(suggested.toString(), suggested.contains("India") && suggested.contains("Iran"));
        assertFalse(suggested.contains("Germany"));

        search(activity, "India");
        assertEquals(View.VISIBLE, activity.detailsPanel.getVisibility());
        assertEquals("India", activity.countryNameView.getText().toString());
        assertEquals("+91", activity.codeTextView.getText().toString());
        // Centred on the given address at zoom 5, with tilt and bearing 0.
        assertEquals(new CameraPosition(new LatLng(22.35, 78.67), 5, 0, 0), activity.map.getCameraPosition());

        // Searched before the map is ready: the code shows and nothing fails.
        IsdActivity early = Robolectric.buildActivity(IsdActivity.class).create().start().resume().get();
        search(early, "India");
        assertEquals("+91", early.codeTextView.getText().toString());
    }

    @Test
    public void unknownOrUnplacedNamesLeaveTheMap() throws Exception {
        GivenAddresses.give("India", 22.35, 78.67);
        IsdActivity activity = open(IsdActivity.class);
        // Padded, lower-case text; the camera position this leaves is the reference for the rest
        // of the test.
        search(activity, " india ");
        CameraPosition india = activity.map.getCameraPosition();

        search(activity, "Atlantis");
        // Atlantis has no code: the panel still names India, the camera has not moved and no toast
        // was shown.
        assertEquals("India", activity.countryNameView.getText().toString());
        assertEquals(india, activity.map.getCameraPosition());
        assertEquals(0, ShadowToast.shownToastCount());

        // The geocoder finds nothing for Iceland: its code still shows and the map stays.
        search(activity, "Iceland");
        assertEquals("+354", activity.codeTextView.getText().toString());
        assertEquals(india, activity.map.getCameraPosition());
    }

    @Test
    public void aTypedCityShowsItsStdCodeAndTheMapPansThere() throws Exception {
        GivenAddresses.give("Mumbai", 19.08, 72.88);
        StdActivity activity = open(StdActivity.class);
        // StdActivity runs the same screen with its own title and its own list of names.
        assertEquals("STD Codes", activity.getTitle().toString());

        List<String> suggested = type(activity, "M");
        assertTrue(suggested.toString(), suggested.contains("Mumbai"));
        assertFalse(suggested.contains("Delhi"));

        search(activity, "Mumbai");
        assertEquals("Mumbai", activity.countryNameView.getText().toString());
        assertEquals("022", activity.codeTextView.getText().toString());
        assertEquals(new CameraPosition(new LatLng(19.08, 72.88), 5, 0, 0), activity.map.getCameraPosition());
    }

    private static <T extends IsdActivity> T open(Class<T> screen) {
        // The idle after setup runs the work the screen posted while it was being set up, before
        // the test types or searches.
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types text and returns the suggestions once the filter has answered (it runs on its own thread). */
    private static List<String> type(IsdActivity activity, String text) throws InterruptedException {
        // The full list size; the wait ends once the filter has shrunk the adapter below it, or
        // after 250 rounds of 20 ms, about 5 s. Text that matches every name uses the whole wait
        // and then returns them all.
        int all = activity.countryNames.size();
        activity.countrySearch.setText(text);
        ListAdapter adapter = activity.countrySearch.getAdapter();
        for (int i = 0; i < 250 && adapter.getCount() == all; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter's items are the names as Strings.
            shown.add((String) adapter.getItem(i));
        }
        return shown;
    }

    /** Puts text in the field and taps the Search button. */
    private static void search(IsdActivity activity, String text) {
        activity.countrySearch.setText(text);
        ArrayList<View> buttons = new ArrayList<>();
        // The Search button is found by its content description; exactly one view must carry it.
        activity.getWindow().getDecorView().findViewsWithText(buttons, "Search", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, buttons.size());
        buttons.get(0).performClick();
        // Idling runs the click's posted work before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
