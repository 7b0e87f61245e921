/*
 * Drives the area-measuring screen under Robolectric the way a user would: each test builds the
 * activity with start(), reaches the measuring page, its map and its views through page(), map()
 * and view(), then taps, drags or picks from dialogs and checks markers, polygons, the area label,
 * toasts and the stored rows. Every action is followed by idling the main looper so that posted
 * work has run before anything is asserted. The history database, the default EventBus, the
 * activity's progress flag and the geocoder table all outlive a test, so setUp and tearDown reset
 * each of them. Expected area strings come from metres(), which recomputes them with
 * SphericalUtil.
 */
package app.calrevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.history.TrackerHistoryDaoTest.await;
import static app.history.TrackerHistoryDaoTest.until;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.distance.DistanceCalculatorTest;
import app.history.TrackerViewModel;
import app.tracker.model.CalreVikHistory;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.maps.android.SphericalUtil;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.database.TrackerRoomDatabase;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinCalreVikActivity;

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

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Area calculator, started as the main menu starts it. */
@RunWith(RobolectricTestRunner.class)
public class AreaCalculatorTest {
    /**
     * Corners of a right triangle: B is 0.002° east of A and C is 0.002° north of B. That gives
     * legs of about 189.6 m and 222.4 m, so roughly 21,080 m², which later shows as 2.108 ha.
     */
    private static final LatLng A = new LatLng(31.500, 74.300);
    private static final LatLng B = new LatLng(31.500, 74.302);
    private static final LatLng C = new LatLng(31.502, 74.302);

    private ActivityController<KotlinCalreVikActivity> controller;
    private KotlinCalreVikActivity activity;

    /**
     * The platform geocoder is a network service. Robolectric's ShadowGeocoder answers only the
     * listener form, while the page calls the blocking getFromLocationName; this one answers it from
     * a table of places.
     */
    @Implements(Geocoder.class)
    public static class ShadowPlaceGeocoder {
        /**
         * Maps an exact name to one address. It is static, so every test shares it, and tearDown
         * empties it; a name missing from the table yields an empty list rather than an exception.
         */
        static final Map<String, Address> PLACES = new HashMap<>();

        /**
         * Returns at most one address, and none when maxResults is zero or negative, so the page's
         * search sees "not found" for any name a test did not put in.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            if (PLACES.containsKey(name) && maxResults > 0) {
                found.add(PLACES.get(name));
            }
            return found;
        }
    }

    @Before
    public void grantLocation() {
        // Built here with this test's application: view models the pages make may still carry an
        // earlier test's application, and the database they share would then open that one's file.
        dropSavedAreas();
        saved();
        // The fix at 31.49, 74.29 is pushed through the shadow so getLastKnownLocation returns it.
        // The my-location test later expects the camera to centre on this same spot.
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so the pages find the permission already held; the
        // my-location test revokes it to exercise the request path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.49);
        fix.setLongitude(74.29);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    @After
    public void tearDown() {
        // The isDestroyed check skips a second destroy when the last activity is already gone. The
        // map-type test destroys its first activity itself and then starts a new one, which this
        // closes.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // The default bus and the companion's progress flag are process-wide and would otherwise
        // carry over into the next test.
        EventBus.getDefault().removeAllStickyEvents();
        KotlinCalreVikActivity.Companion.setShowProgress(false);
        ShadowPlaceGeocoder.PLACES.clear();
        dropSavedAreas();
    }

    /** The history database is a process-wide singleton that outlives a test. */
    private static void dropSavedAreas() {
        // Closing and nulling the singleton makes the next caller open a new instance, and
        // deleting the file makes that instance start with no rows; this runs both before and
        // after every test.
        if (TrackerRoomDatabase.instance != null) {
            TrackerRoomDatabase.instance.close();
            TrackerRoomDatabase.instance = null;
        }
        RuntimeEnvironment.getApplication().deleteDatabase("tracker_database");
    }

    private void start() {
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // what those steps posted, such as the map-ready callback.
        controller = Robolectric.buildActivity(KotlinCalreVikActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper, without moving the clock; firstRow()
        // moves it while it waits for background queries.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T page(Class<T> type) {
        // Returns the first attached fragment of the requested type, and fails the test if none is
        // attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private GoogleMap map() {
        // getMapAsync hands the map over on the main looper, hence the idle before reading it.
        // Each call asks the current measuring page, so after a restart it returns the new
        // activity's map.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) page(AreaMeasureFragment.class).getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(map::set);
        idle();
        return map.get();
    }

    private View view(Class<? extends Fragment> type, int id) {
        return page(type).requireView().findViewById(id);
    }

    private void click(int id) {
        view(AreaMeasureFragment.class, id).performClick();
        idle();
    }

    /**
     * Clicks the tab's own view, as a finger would, so the page change goes through the TabLayout.
     * The tests use index 1 for the map-type page and 2 for the saved list.
     */
    private void tab(int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(position).view.performClick();
        idle();
    }

    private String areaText() {
        return ((TextView) view(AreaMeasureFragment.class, R.id.textView)).getText().toString();
    }

    /** The person's answer in the system's permission dialog, handed back as the system does. */
    /** Answers the location request a page sent through the activity's result registry. */
    public static void answerLocationRequest(Activity activity, int result) {
        // Takes the intent the activity launched for a result; the assertion fails the test if
        // that request is not for fine location.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        // The reply is RESULT_OK even for a refusal: the grant or denial travels in the parallel
        // names and results arrays, one entry each, and that is how the answer reaches the page's
        // callback.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        idle();
    }

    /** Presses start, then taps each point on the map. */
    private GoogleMap measure(LatLng... points) {
        // Gets the map before pressing start so the tap listener is ready. The points are tapped
        // in order and become markers in that order.
        GoogleMap map = map();
        click(R.id.area_done);
        for (LatLng point : points) {
            map.performMapClick(point);
        }
        idle();
        return map;
    }

    private static void saveAs(String name) {
        // Works on whichever dialog opened last, so it must follow the click that shows the save
        // dialog. When the name is rejected the click leaves that dialog open.
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.edtNameMeasure)).setText(name);
        save.findViewById(R.id.btnSaveMeasure).performClick();
        idle();
    }

    private static String metres(List<LatLng> points) {
        // Builds the expected label from SphericalUtil's area in square metres, with at most two
        // decimals and no grouping; for example 21083.456 becomes "21083.46". The page must format
        // the same way for the comparisons to match.
        return "Area: " + new DecimalFormat("##.##").format(SphericalUtil.computeArea(points)) + " m²";
    }

    private static LiveData<List<CalreVikHistory>> saved() {
        // Each call makes a fresh view model, so its LiveData runs a new query against whichever
        // database instance is current.
        return new TrackerViewModel(RuntimeEnvironment.getApplication()).areaHistories;
    }

    /** A saved area, written off the main thread as the app's tasks write. */
    private static void storeOrchard(List<LatLng> points) throws InterruptedException {
        // join() blocks until the insert has finished, so the row exists before the activity
        // starts and its list loads it. The stored area text is built with metres(), the same text
        // the page shows for these points.
        Thread write = new Thread(() -> new TrackerViewModel(RuntimeEnvironment.getApplication()).dao
                .insertArea(new CalreVikHistory("Orchard", metres(points), points, 0)));
        write.start();
        write.join();
    }

    /** The row the Saved Maps list shows first, once the query has answered and the list is laid out. */
    private View firstRow() throws InterruptedException {
        RecyclerView list = (RecyclerView) view(CalreVikHistoryFragment.class, R.id.a_recycleview);
        // Polls up to 250 times. Each pass sleeps 20 ms of real time so the background query can
        // finish, then advances the main looper by 20 ms so the LiveData result and the layout
        // pass run: about five seconds in all. If the row never appears, the next line throws and
        // the test fails.
        for (int i = 0; i < 250 && list.findViewHolderForAdapterPosition(0) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    // ---- measure an area ----

    @Test
    public void tapsMakeAPolygonWhoseAreaFollowsDragsAndIsSaved() throws Exception {
        // A tap before start is pressed places no marker and only shows the toast.
        start();
        GoogleMap map = map();
        map.performMapClick(A);
        idle();
        assertEquals("First click on location marker", ShadowToast.getTextOfLatestToast());
        assertTrue(map.getMarkers().isEmpty());

        // Two points give markers but no polygon; the third tap is the first that can close one.
        measure(A, B);
        assertTrue(map.getPolygons().isEmpty());
        map.performMapClick(C);
        idle();
        assertEquals(3, map.getMarkers().size());
        // The polygon keeps the points in tap order, and the label matches SphericalUtil's area
        // for them.
        assertEquals(Arrays.asList(A, B, C), map.getPolygons().get(0).getPoints());
        assertEquals(metres(Arrays.asList(A, B, C)), areaText());

        LatLng moved = new LatLng(31.504, 74.302);
        // Dragging the third marker rebuilds both the polygon and the label from the new position.
        assertTrue(map.performMarkerDrag(map.getMarkers().get(2), moved));
        idle();
        assertEquals(metres(Arrays.asList(A, B, moved)), areaText());

        click(R.id.save);
        saveAs("Field");
        // Saving clears the map. The stored row keeps the dragged point, not the tapped one, and
        // its area text is the recomputed one.
        assertTrue(map.getMarkers().isEmpty());
        List<CalreVikHistory> rows = await(saved(), list -> list.size() == 1);
        assertEquals("Field", rows.get(0).name);
        assertEquals(metres(Arrays.asList(A, B, moved)), rows.get(0).area);
        assertEquals(Arrays.asList(A, B, moved), rows.get(0).pointList);
    }

    @Test
    public void unitsDialogConvertsTheSquareMetresIntoEachUnit() {
        start();
        // A square about 0.1° on a side at the equator, roughly 11.1 km by 11.1 km, so around
        // 1.24e8 m². It is large enough that every unit, even square miles, shows a clearly
        // nonzero value.
        List<LatLng> square = Arrays.asList(new LatLng(0, 0), new LatLng(0, 0.1), new LatLng(0.1, 0.1), new LatLng(0.1, 0));
        measure(square.toArray(new LatLng[0]));
        double m2 = SphericalUtil.computeArea(square);
        int[] rows = {R.id.hectare_text, R.id.acre_text, R.id.sq_text, R.id.sqm_text, R.id.sqf_text, R.id.sqy_text, R.id.sqmile_text};
        String[] labels = {" ha", " ac", " m²", " km²", " ft²", " yd²", " mi²"};
        // Multipliers from square metres, in the same order as rows and labels: 1 ha is 10,000 m²,
        // 1 ac is 4046.8564224 m² and 1 mi² is 2,589,988.110336 m².
        double[] perM2 = {1e-4, 1 / 4046.8564224, 1, 1e-6, 10.7639104, 1.19599005, 1 / 2589988.110336};
        for (int i = 0; i < rows.length; i++) {
            // Each unit is picked in a freshly opened dialog, and picking a row must also close
            // that dialog.
            click(R.id.measure_units);
            Dialog units = ShadowDialog.getLatestDialog();
            units.findViewById(rows[i]).performClick();
            idle();
            assertFalse(units.isShowing());
            String text = areaText();
            assertTrue(text, text.startsWith("Area: ") && text.endsWith(labels[i]));
            // substring(6) drops the "Area: " prefix, and the label's length drops the unit, which
            // leaves only the number.
            double shown = Double.parseDouble(text.substring(6, text.length() - labels[i].length()));
            // The tolerance is 0.01% of the expected value, so rounding in the shown text passes
            // but a wrong factor fails.
            assertEquals(text, m2 * perM2[i], shown, m2 * perM2[i] * 1e-4);
        }
        click(R.id.measure_units);
        Dialog units = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and keeps the last unit chosen, square miles.
        units.findViewById(R.id.cancel).performClick();
        assertFalse(units.isShowing());
        assertTrue(areaText().endsWith(" mi²"));
    }

    @Test
    public void moreTapsAndADragKeepOnePolygonThroughAllPoints() {
        start();
        LatLng d = new LatLng(31.502, 74.300);
        // Four taps; the drag below moves the third marker, C.
        GoogleMap map = measure(A, B, C, d);
        LatLng moved = new LatLng(31.504, 74.302);
        map.performMarkerDrag(map.getMarkers().get(2), moved);

        // There is still exactly one polygon: the drag replaces the old shape rather than adding
        // another, and only the third vertex changes.
        assertEquals(1, map.getPolygons().size());
        assertEquals(Arrays.asList(A, B, moved, d), map.getPolygons().get(0).getPoints());
    }

    @Test
    public void saveNeedsANameOfTwoCharacters() throws Exception {
        start();
        measure(A, B, C);
        click(R.id.save);
        Dialog save = ShadowDialog.getLatestDialog();
        // One character is rejected: the dialog stays open and the toast asks for a name. Two
        // characters are the shortest name accepted.
        saveAs("F");
        assertTrue(save.isShowing());
        assertEquals("Enter Name to Save Measure", ShadowToast.getTextOfLatestToast());
        saveAs("Fi");
        assertFalse(save.isShowing());
        assertEquals("Fi", await(saved(), list -> list.size() == 1).get(0).name);
    }

    @Test
    public void cancelClearsTheMeasurementAndBackOffersToSaveIt() {
        start();
        GoogleMap map = measure(A, B, C);
        // Cancel removes the markers, hides the label and clears the activity-wide progress flag.
        click(R.id.cancel);
        assertTrue(map.getMarkers().isEmpty());
        assertEquals(View.GONE, view(AreaMeasureFragment.class, R.id.textView).getVisibility());
        assertFalse(KotlinCalreVikActivity.Companion.getShowProgress());
        // After cancel, a tap adds nothing until start is pressed again.
        map.performMapClick(A);
        assertTrue(map.getMarkers().isEmpty());

        measure(A, B, C);
        // The home button with an unsaved measurement opens a dialog whose btn_setting button
        // leads to the save dialog instead of leaving.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.btn_setting).performClick();
        idle();
        assertFalse(progress.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.edtNameMeasure).isShown());
        ShadowDialog.getLatestDialog().dismiss();

        // Back now shows a dialog whose img_dismiss button finishes the activity.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_dismiss).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myLocationWaitsForThePermissionAndRetriesUntilThereIsAFix() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Keeps the fix made in setUp, then clears it, so the page finds no location until the
        // test pushes it back.
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission denied, starting the activity sends the request at once; answering
        // no shows the toast.
        start();
        answerLocationRequest(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());

        // The my-location button asks again. Granting turns on the map's my-location layer, but
        // with no fix yet a not-found dialog appears.
        click(R.id.current);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answerLocationRequest(activity, PackageManager.PERMISSION_GRANTED);
        GoogleMap map = map();
        assertTrue(map.isMyLocationEnabled());
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertTrue(notFound.isShowing());

        // With the fix restored, the dialog's btn_setting button retries, closes the dialog and
        // centres the camera on the setUp location.
        shadowOf(manager).simulateLocation(fix);
        notFound.findViewById(R.id.btn_setting).performClick();
        idle();
        assertFalse(notFound.isShowing());
        assertEquals(new LatLng(31.49, 74.29), map.getCameraPosition().target);
    }

    @Test
    @Config(shadows = ShadowPlaceGeocoder.class)
    public void placeSearchMovesTheCameraToTheFirstHitOnly() {
        // Registered before start so the first search already finds it; @Config installs the
        // shadow for this test only.
        Address lahore = new Address(Locale.US);
        lahore.setLatitude(31.5204);
        lahore.setLongitude(74.3587);
        ShadowPlaceGeocoder.PLACES.put("Lahore", lahore);
        start();
        GoogleMap map = map();
        EditText search = (EditText) view(AreaMeasureFragment.class, R.id.txt_place_search);

        search.setText("Lahore");
        click(R.id.location_search);
        assertEquals(new LatLng(31.5204, 74.3587), map.getCameraPosition().target);
        // A hit moves the camera to zoom 17.
        assertEquals(17f, map.getCameraPosition().zoom, 0f);

        // An unknown name leaves the camera exactly where it was, target and zoom alike.
        CameraPosition before = map.getCameraPosition();
        search.setText("Nowhere");
        click(R.id.location_search);
        assertEquals(before, map.getCameraPosition());
    }

    // ---- saved areas ----

    @Test
    public void savedAreaIsListedOpenedSharedAndDeleted() throws Exception {
        List<LatLng> points = Arrays.asList(A, B, C);
        // Stored before start so the list's first query already returns it.
        storeOrchard(points);
        start();
        tab(2);
        View row = firstRow();
        assertEquals(1, ((RecyclerView) view(CalreVikHistoryFragment.class, R.id.a_recycleview)).getAdapter().getItemCount());
        assertEquals("Orchard", ((TextView) row.findViewById(R.id.measure_name)).getText().toString());
        assertEquals(View.GONE, view(CalreVikHistoryFragment.class, R.id.empty).getVisibility());

        // The row's left control opens the area on the measuring page, pager item 0, with its
        // polygon and its stored label.
        row.findViewById(R.id.left).performClick();
        idle();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        GoogleMap map = map();
        assertEquals(points, map.getPolygons().get(0).getPoints());
        assertEquals(metres(points), areaText());
        click(R.id.measure_units);
        ShadowDialog.getLatestDialog().findViewById(R.id.hectare_text).performClick();
        // 2.108 ha is the triangle's roughly 21,080 m² divided by 10,000.
        assertEquals("Area: 2.108 ha", areaText());

        // A click on the row opens a popup, and the test calls the popup's listener directly with
        // the share item. The shared text is the stored area string.
        row.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(metres(points), share.getStringExtra(Intent.EXTRA_TEXT));

        row.performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        // btn_setting confirms the delete. The table becomes empty, and the list shows its empty
        // view once the LiveData update arrives.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_setting).performClick();
        assertTrue(await(saved(), List::isEmpty).isEmpty());
        View empty = view(CalreVikHistoryFragment.class, R.id.empty);
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void openingASavedAreaDuringAMeasurementFirstOffersToSaveIt() throws Exception {
        storeOrchard(Arrays.asList(A, B, C));
        start();
        // A three-point measurement is in progress when the saved area is opened.
        GoogleMap map = measure(A, B, new LatLng(31.51, 74.31));
        tab(2);
        firstRow().findViewById(R.id.left).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Confirming the offer returns the pager to the map page with the save dialog up, and
        // three markers are on the map.
        progress.findViewById(R.id.btn_setting).performClick();
        idle();
        assertFalse(progress.isShowing());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.edtNameMeasure).isShown());
        assertEquals(3, map.getMarkers().size());
    }

    @Test
    public void openingASavedAreaDropsTheUnfinishedPointsBeforeTheNextTap() throws Exception {
        List<LatLng> orchard = Arrays.asList(A, B, C);
        storeOrchard(orchard);
        start();
        // Two tapped points are in progress when the orchard is opened. The tap that follows must
        // not join them: the first polygon is still exactly the orchard's corners.
        GoogleMap map = measure(new LatLng(31.51, 74.31), new LatLng(31.51, 74.32));
        tab(2);
        firstRow().findViewById(R.id.left).performClick();
        idle();
        map.performMapClick(new LatLng(31.52, 74.32));
        idle();
        assertEquals(orchard, map.getPolygons().get(0).getPoints());
    }

    /** A page whose view is destroyed and rebuilt while the activity lives, as the back stack does. */
    @Test
    public void rebuiltPagesKeepOneReceiverAndTakeALateAd() {
        start();
        // Counts the receivers registered on the application after the first start.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        MapTypeFragment mapView = page(MapTypeFragment.class);
        List<Fragment> pages = Arrays.asList(page(AreaMeasureFragment.class), mapView);
        for (Fragment page : pages) {
            // Detaching destroys each page's view but keeps the fragment, as the back stack does.
            activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        }
        UnifiedNativeAd ad = DistanceCalculatorTest.nativeAd();
        // The listener receives the ad while the view is absent and must still leave it on the
        // page.
        new AdLoadedListener(mapView).onUnifiedNativeAdLoaded(ad);
        assertEquals(ad, mapView.getNativeAd());

        for (Fragment page : pages) {
            activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        }
        idle();
        // Reattaching builds the views again; the unchanged count shows that rebuilding adds no
        // receivers.
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    // ---- map type ----

    @Test
    public void mapViewTabSetsTheMapTypeAtOnceAndForNextTime() {
        start();
        GoogleMap map = map();
        // The map starts with the normal type before any choice is stored.
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        tab(1);
        view(MapTypeFragment.class, R.id.map_satellite).performClick();
        idle();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        // No ad loads in these tests, so the placeholder stays empty and the page holds no ad.
        assertEquals(0, ((FrameLayout) view(MapTypeFragment.class, R.id.fl_adplaceholder)).getChildCount());
        assertNull(page(MapTypeFragment.class).getNativeAd());

        // A full destroy and a new start show that the choice is stored, not just held by the old
        // activity; map() now reads the new activity's map.
        controller.pause().stop().destroy();
        start();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map().getMapType());
        assertTrue(((RadioButton) view(MapTypeFragment.class, R.id.map_satellite)).isChecked());
    }
}
