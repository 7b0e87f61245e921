/*
 * Exercises the distance screen under Robolectric. open() builds the activity and caches its map
 * page, its map-type page, its saved list and the page's GoogleMap in fields. Tests then tap, drag
 * and pick from dialogs, checking markers, the polyline, the distance label, toasts and the stored
 * rows. tap() and idle() advance the main looper by 100 ms after each action. The PlaceFinder
 * shadow answers geocoding for the whole class, setUp gives each test a fresh history database,
 * storeRoute writes through that same instance, and stored() waits until the view model's query
 * passes a check.
 */
package app.distance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static app.history.TrackerHistoryDaoTest.until;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.history.TrackerHistoryDaoTest;
import app.history.TrackerViewModel;
import app.tracker.model.DistanceCalHistory;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.database.TrackerRoomDatabase;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinDistanceCalActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/** The distance calculator (KotlinDistanceCalActivity): the map page, the Saved Maps tab and the Map View tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DistanceCalculatorTest.PlaceFinder.class)
public class DistanceCalculatorTest {
    /**
     * Points on the equator 0.01° of longitude apart, each step about 1111.951 m on a sphere of
     * radius near 6371 km; A to C is twice that, 2223.902 m.
     */
    private static final LatLng A = new LatLng(0, 0);
    private static final LatLng B = new LatLng(0, 0.01);
    private static final LatLng C = new LatLng(0, 0.02);

    private ActivityController<KotlinDistanceCalActivity> controller;
    private KotlinDistanceCalActivity activity;
    /**
     * Reassigned by every open(). map is the page's own map object, so a second open() replaces
     * it.
     */
    private DistanceMapFragment page;
    private MapTypeFragment mapView;
    private DistanceCalHistoryFragment savedMaps;
    private GoogleMap map;

    /**
     * The network geocoder the place search asks. Robolectric's ShadowGeocoder keeps its answers per Geocoder
     * object and leaves the blocking name lookup unanswered on SDK 35, so this one knows the places a test adds.
     */
    @Implements(Geocoder.class)
    public static class PlaceFinder {
        /**
         * Static and shared by every test, and reset in finish(). offline makes every lookup throw
         * IOException, as a network failure would.
         */
        static final Map<String, Address> places = new HashMap<>();
        static boolean offline;

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
            // Checked first, so offline fails even the names that are in the table.
            if (offline) {
                throw new IOException("network unreachable");
            }
            List<Address> found = new ArrayList<>();
            if (places.containsKey(name) && maxResults > 0) {
                found.add(places.get(name));
            }
            return found;
        }
    }

    @Before
    public void grantLocation() {
        // A fresh history database in this test's data folder. The view models the pages ask for may get an
        // earlier test's Application from the lifecycle library's cached factory, so it is opened here first.
        // (Closing the old one can deadlock with Room's refresh still running on its disk thread.)
        Application app = RuntimeEnvironment.getApplication();
        TrackerRoomDatabase.instance = null;
        // storeRoute writes through TrackerRoomDatabase.instance, which stays null after the line
        // above until something opens the database again.
        new TrackerViewModel(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.12);
        here.setTime(System.currentTimeMillis());
        // Pushed through the shadow so it also becomes the last known GPS location.
        shadowOf(locations).simulateLocation(here);
    }

    @After
    public void finish() {
        // Destroys the last activity; open() may already have replaced earlier ones.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The default bus is process-wide, so sticky events would reach the next test's activity.
        EventBus.getDefault().removeAllStickyEvents();
        PlaceFinder.places.clear();
        PlaceFinder.offline = false;
    }

    /** Opens the distance calculator (again) and finds its three pages. */
    private void open() {
        // Destroying the previous activity first lets a test open the screen twice, as the
        // map-type test does to check that the choice persists.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(KotlinDistanceCalActivity.class).setup();
        activity = controller.get();
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DistanceMapFragment) page = (DistanceMapFragment) fragment;
            if (fragment instanceof MapTypeFragment) mapView = (MapTypeFragment) fragment;
            if (fragment instanceof DistanceCalHistoryFragment) savedMaps = (DistanceCalHistoryFragment) fragment;
        }
        // Read straight from the page after idling; it is null if the map has not reported ready
        // by then.
        map = page.mGoogleMap;
    }

    private static void idle() {
        // This moves the clock forward 100 ms, unlike a plain idle, so work posted with a short
        // delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void tap(int id) {
        tap(page.requireView().findViewById(id));
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private String shownDistance() {
        TextView text = page.requireView().findViewById(R.id.textView);
        // Returns null when the label is hidden, so a test can assert on both visibility and text
        // with one comparison.
        return text.isShown() ? text.getText().toString() : null;
    }

    /** Starts a measurement and taps the points on the map. */
    private void measure(LatLng... points) {
        // Start must be pressed before taps count as points.
        tap(R.id.area_done);
        for (LatLng point : points) {
            map.performMapClick(point);
        }
        idle();
    }

    private static AlertDialog latestDialog() {
        // The cast fails the test if the latest dialog is not an AppCompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void saveAs(String name) {
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edtNameMeasure)).setText(name);
        tap(dialog.findViewById(R.id.btnSaveMeasure));
    }

    /** The stored routes once they pass the check. */
    private static List<DistanceCalHistory> stored(Predicate<List<DistanceCalHistory>> check) throws InterruptedException {
        // Makes a new view model on each call, waits until its distance rows pass the check, and
        // returns them.
        return TrackerHistoryDaoTest.await(new TrackerViewModel(RuntimeEnvironment.getApplication()).distanceHistories, check);
    }

    private static void storeRoute(String name, String distance, LatLng... points) throws InterruptedException {
        DistanceCalHistory route = new DistanceCalHistory(name, distance, Arrays.asList(points), 0);
        // join() blocks until the row is written, so the caller can expect the list to receive it.
        Thread thread = new Thread(() -> TrackerRoomDatabase.instance.getTrackerDao().insertDistance(route));
        thread.start();
        thread.join();
    }

    // ---- the map page ----

    @Test
    public void tapsDrawTheRouteDragRecomputesAndSaveStoresIt() throws Exception {
        open();
        measure(A, B);

        assertEquals(2, map.getMarkers().size());
        // The second marker can be dragged.
        assertTrue(map.getMarkers().get(1).isDraggable());
        assertEquals(Arrays.asList(A, B), map.getPolylines().get(0).getPoints());
        // 0.01° along the equator, shown in metres with three decimals.
        assertEquals("Distance: 1111.951 m", shownDistance());

        Marker second = map.getMarkers().get(1);
        // Dragging B onto C stretches the route to A–C, 2223.902 m.
        map.performMarkerDrag(second, C);
        assertEquals("Distance: 2223.902 m", shownDistance());

        tap(R.id.save);
        saveAs("Office run");

        List<DistanceCalHistory> rows = stored(list -> !list.isEmpty());
        assertEquals("Office run", rows.get(0).name);
        assertEquals("Distance: 2223.902 m", rows.get(0).length);
        // The stored points keep the dragged position. Saving then clears the map and hides the
        // label.
        assertEquals(Arrays.asList(A, C), rows.get(0).pointList);
        assertTrue(map.getMarkers().isEmpty());
        assertEquals(null, shownDistance());
    }

    @Test
    public void unitsDialogShowsTheDistanceInEachUnit() {
        open();
        measure(A, B);
        // Each row is tapped in a freshly opened dialog. The last row, cancel, changes nothing and
        // leaves miles shown.
        int[] rows = {R.id.meter, R.id.kilo_meter, R.id.feet, R.id.yard, R.id.mile, R.id.cancel};
        // Worked from 1111.951 m: /1000 gives 1.112 km, ×3.28084 about 3648.133 ft, ×1.09361 about
        // 1216.041 yd, /1609.344 about 0.691 mi, each to three decimals.
        String[] shown = {"Distance: 1111.951 m", "Distance: 1.112 km", "Distance: 3648.133 ft",
                "Distance: 1216.041 yd", "Distance: 0.691 mi", "Distance: 0.691 mi"};
        for (int i = 0; i < rows.length; i++) {
            tap(R.id.measure_units);
            AlertDialog units = latestDialog();
            tap(units.findViewById(rows[i]));
            assertEquals(shown[i], shownDistance());
            assertFalse(units.isShowing());
        }
    }

    @Test
    public void moreTapsAndADragKeepOneLineThroughAllPoints() {
        open();
        measure(A, B, C);
        LatLng moved = new LatLng(0.01, 0);
        // Dragging the first marker 0.01° north changes only the first vertex of the single
        // polyline.
        map.performMarkerDrag(map.getMarkers().get(0), moved);

        assertEquals(1, map.getPolylines().size());
        assertEquals(Arrays.asList(moved, B, C), map.getPolylines().get(0).getPoints());
    }

    @Test
    public void saveRefusesNamesShorterThanTwoCharacters() throws Exception {
        open();
        measure(A, B);
        tap(R.id.save);
        AlertDialog dialog = latestDialog();

        for (String tooShort : new String[] {"", "A"}) {
            // The toast is reset on each pass so that the check sees a new toast rather than the
            // previous one.
            ShadowToast.reset();
            saveAs(tooShort);
            assertTrue(dialog.isShowing());
            assertEquals("Enter Name to Save Measure", ShadowToast.getTextOfLatestToast());
        }
        saveAs("Ab");
        assertFalse(dialog.isShowing());
        List<DistanceCalHistory> rows = stored(list -> !list.isEmpty());
        // Exactly one row: the refused attempts stored nothing.
        assertEquals(1, rows.size());
        assertEquals("Ab", rows.get(0).name);
    }

    @Test
    public void placeSearchMovesTheCameraOnlyToAFoundPlace() {
        Address paris = new Address(Locale.FRANCE);
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        PlaceFinder.places.put("Paris", paris);
        open();
        EditText search = page.requireView().findViewById(R.id.txt_place_search);

        search.setText("Paris");
        // A found place moves the camera to it at zoom 17.
        tap(R.id.location_search);
        assertEquals(new LatLng(48.8566, 2.3522), map.getCameraPosition().target);
        assertEquals(17f, map.getCameraPosition().zoom, 0f);

        // Neither an unknown name nor a lookup that throws IOException moves the camera off Paris.
        search.setText("Atlantis");
        tap(R.id.location_search);
        PlaceFinder.offline = true;
        search.setText("Paris");
        tap(R.id.location_search);
        assertEquals(new LatLng(48.8566, 2.3522), map.getCameraPosition().target);
    }

    @Test
    public void tapsBeforeStartAreRefusedAndCancelClearsTheRoute() {
        open();
        // A tap before start is refused with the toast.
        map.performMapClick(A);
        assertTrue(map.getMarkers().isEmpty());
        assertEquals("First click on location marker", ShadowToast.getTextOfLatestToast());

        measure(A, B);
        // Cancel clears the markers, the line, the label and the activity-wide progress flag.
        tap(R.id.cancel);
        assertTrue(map.getMarkers().isEmpty());
        assertTrue(map.getPolylines().isEmpty());
        assertEquals(null, shownDistance());
        assertFalse(KotlinDistanceCalActivity.Companion.getShowProgress());

        ShadowToast.reset();
        // After cancel, taps are refused again until start is pressed.
        map.performMapClick(C);
        assertTrue(map.getMarkers().isEmpty());
        assertEquals("First click on location marker", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithARouteOffersToSaveItOtherwiseLeaves() {
        open();
        measure(A, B);
        // With a route on the map, back does not finish the activity; it offers to save, and
        // btn_setting opens the name dialog.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        Dialog offer = ShadowDialog.getLatestDialog();
        tap(offer.findViewById(R.id.btn_setting));
        assertFalse(offer.isShowing());
        assertNotNull(latestDialog().findViewById(R.id.edtNameMeasure));
        assertTrue(latestDialog().isShowing());

        // Once the route is saved the map is empty, so back finishes the activity.
        saveAs("Kept");
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    // ---- the Saved Maps tab ----

    @Test
    public void savedMapsListNewestFirstOpenSharesAndDeletes() throws Exception {
        open();
        // Rows written after open() reach the list through LiveData.
        storeRoute("Home to work", "Distance: 1111.951 m", A, B);
        storeRoute("Park loop", "Distance: 2.224 km", A, B, C);
        ViewPager pager = activity.findViewById(R.id.viewPagerDist);
        // Page 2 of viewPagerDist is the saved list.
        pager.setCurrentItem(2);
        RecyclerView list = savedMaps.requireView().findViewById(R.id.a_recycleview);
        until(() -> list.getChildCount() == 2);

        // Adapter position 1 holds the route inserted second, yet it sits higher on screen than
        // position 0, which is how the newest-first order appears.
        View newest = list.getLayoutManager().findViewByPosition(1);
        View oldest = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Park loop", ((TextView) newest.findViewById(R.id.measure_name)).getText().toString());
        assertEquals("Distance: 2.224 km", ((TextView) newest.findViewById(R.id.measure_total)).getText().toString());
        assertTrue(newest.getTop() < oldest.getTop());

        // Opening a saved route switches to page 0 and draws it with markers that cannot be
        // dragged, plus its stored label, which the units dialog still converts.
        tap(oldest.findViewById(R.id.left));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(2, map.getMarkers().size());
        assertFalse(map.getMarkers().get(0).isDraggable());
        assertEquals(Arrays.asList(A, B), map.getPolylines().get(0).getPoints());
        assertEquals("Distance: 1111.951 m", shownDistance());
        tap(R.id.measure_units);
        tap(latestDialog().findViewById(R.id.kilo_meter));
        assertEquals("Distance: 1.112 km", shownDistance());

        pager.setCurrentItem(2);
        idle();
        // Back on the list, a tap on the card opens the row's popup, and its listener is called
        // directly with the share item.
        tap(newest.findViewById(R.id.card_view));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Distance: 2.224 km", share.getStringExtra(Intent.EXTRA_TEXT));

        // The same popup's listener handles delete; btn_setting confirms it, leaving the older
        // route.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        idle();
        tap(latestDialog().findViewById(R.id.btn_setting));
        until(() -> list.getChildCount() == 1);
        assertEquals("Home to work", ((TextView) list.getChildAt(0).findViewById(R.id.measure_name)).getText().toString());
        assertEquals(1, stored(left -> left.size() == 1).size());
    }

    @Test
    public void savedMapsShowsTheEmptyViewAndOffersToSaveARouteInProgress() throws Exception {
        open();
        View empty = savedMaps.requireView().findViewById(R.id.empty);
        // Waits for the adapter to exist and the empty view to show, since the first query answers
        // off the main thread.
        until(() -> savedMaps.getAdapter() != null && empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        storeRoute("Home to work", "Distance: 1111.951 m", A, B);
        // A row written directly to the database reaches the list through LiveData and hides the
        // empty view.
        until(() -> empty.getVisibility() == View.GONE);
        assertEquals(1, savedMaps.getAdapter().getItemCount());

        // An A–C route (2223.902 m) is in progress when the saved row is opened, so btn_setting on
        // the offer leads to page 0 and the name dialog.
        measure(A, C);
        ViewPager pager = activity.findViewById(R.id.viewPagerDist);
        pager.setCurrentItem(2);
        idle();
        RecyclerView list = savedMaps.requireView().findViewById(R.id.a_recycleview);
        until(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0).findViewById(R.id.left));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_setting));
        assertEquals(0, pager.getCurrentItem());
        saveAs("In progress");
        List<DistanceCalHistory> rows = stored(left -> left.size() == 2);
        // Index 1 holds the route saved second, the one that was in progress, with the length text
        // it showed.
        assertEquals("Distance: 2223.902 m", rows.get(1).length);
    }

    @Test
    public void openingASavedRouteDropsTheUnfinishedPointBeforeTheNextTap() throws Exception {
        open();
        storeRoute("Home to work", "Distance: 1111.951 m", A, B);
        // One tapped point is in progress. After the saved route opens, the next tap must neither
        // extend it nor bring back C: the polyline stays A–B.
        measure(C);
        ViewPager pager = activity.findViewById(R.id.viewPagerDist);
        pager.setCurrentItem(2);
        RecyclerView list = savedMaps.requireView().findViewById(R.id.a_recycleview);
        until(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0).findViewById(R.id.left));
        map.performMapClick(new LatLng(0, 0.03));
        idle();
        assertEquals(Arrays.asList(A, B), map.getPolylines().get(0).getPoints());
    }

    /** A loaded native ad, as the ad service hands one on (the stand-in service never fills). */
    public static UnifiedNativeAd nativeAd() {
        // An anonymous UnifiedNativeAd with only a headline. The other getters return null and
        // destroy does nothing; the area calculator test uses it too.
        return new UnifiedNativeAd() {
            public String getHeadline() { return "Ad"; }
            public String getBody() { return null; }
            public String getCallToAction() { return null; }
            public VideoController getVideoController() { return null; }
            public void destroy() { }
        };
    }

    /** An ad that loads after the Map View page's view is gone, as on the back stack. */
    @Test
    public void mapViewPageWithoutItsViewStillTakesALateAd() {
        open();
        // Detaching destroys the page's view but keeps the fragment.
        activity.getSupportFragmentManager().beginTransaction().detach(mapView).commitNow();
        UnifiedNativeAd ad = nativeAd();
        // The listener must keep the ad on the page even though the page has no view.
        new AdLoadedListener(mapView).onUnifiedNativeAdLoaded(ad);
        assertEquals(ad, mapView.getNativeAd());
    }

    // ---- the Map View tab ----

    @Test
    public void mapViewChoiceIsAppliedAtOnceAndKeptForTheNextVisit() {
        open();
        int[] choices = {R.id.map_terrain, R.id.map_hybrid, R.id.map_normal, R.id.map_satellite};
        int[] types = {GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_NORMAL,
                GoogleMap.MAP_TYPE_SATELLITE};
        // Each radio button changes the live map at once. Satellite is picked last, so it is the
        // type the reopen must restore.
        for (int i = 0; i < choices.length; i++) {
            tap(mapView.requireView().findViewById(choices[i]));
            assertEquals(types[i], map.getMapType());
        }
        // No ad loads in these tests, so the placeholder has no children.
        assertEquals(0, ((ViewGroup) mapView.requireView().findViewById(R.id.fl_adplaceholder)).getChildCount());

        // open() destroys and rebuilds the activity, so the new map type and the checked radio
        // button both come from the stored choice.
        open();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertTrue(((RadioButton) mapView.requireView().findViewById(R.id.map_satellite)).isChecked());
    }
}
