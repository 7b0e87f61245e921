/*
 * Drives the route finder with Robolectric from the menu's first card, through a Directions
 * search, to the navigation screen, checking map sources, layers, camera, dialogs, toasts and
 * notifications. Place names resolve through ShadowPlacesGeocoder, which reads PLACES as the
 * LatLng constants fill it. Directions come from a local DirectionsServer that setUp starts and
 * tearDown stops. Every screen opened through open is kept in screens and destroyed after the
 * test. Answers from other threads are waited for with await, which alternately sleeps and idles
 * the main looper.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.ui.MenuAdapter;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.start;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.directions.DirectionsServer;

/** Route finder and navigation, opened from the main menu's first card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteFinderTest.ShadowPlacesGeocoder.class)
public class RouteFinderTest {

    /** The places the Geocoder knows, by name. */
    static final Map<String, Address> PLACES = new LinkedHashMap<>();

    /** Robolectric's Geocoder given a gazetteer: a name gives its place, a position the place within 50 m of it. */
    @Implements(Geocoder.class)
    public static class ShadowPlacesGeocoder {
        /**
         * Answering true lets code that first checks Geocoder.isPresent() go on to geocode under
         * Robolectric.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // The name is trimmed before the lookup, so surrounding spaces still match; an unknown
            // name gives an empty list, never null.
            Address place = PLACES.get(name.trim());
            return place == null ? new ArrayList<>() : Collections.singletonList(place);
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // PLACES keeps insertion order, so the first place within 50 m wins; the four places
            // are hundreds of metres apart, so a fix taken at one of them matches only that one.
            for (Address place : PLACES.values()) {
                // distanceBetween writes its result into the first slot of this array.
                float[] metres = new float[1];
                Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), metres);
                if (metres[0] < 50) {
                    return Collections.singletonList(place);
                }
            }
            return new ArrayList<>();
        }
    }

    /**
     * Each constant registers its place in PLACES as it is initialised; static fields initialise
     * in textual order, so PLACES must stay declared above these.
     */
    static final LatLng WESTMINSTER = place("Westminster", 51.5007, -0.1246);
    static final LatLng ABBEY = place("Westminster Abbey", 51.4993, -0.1273);
    static final LatLng HYDE_PARK_CORNER = place("Hyde Park Corner", 51.5027, -0.1527);
    static final LatLng TOWER_BRIDGE = place("Tower Bridge", 51.5055, -0.0754);

    static LatLng place(String name, double latitude, double longitude) {
        Address address = new Address(Locale.UK);
        address.setAddressLine(0, name);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        PLACES.put(name, address);
        return new LatLng(latitude, longitude);
    }

    Application app;
    LocationManager locationManager;
    /**
     * Every controller built in a test, through open or added by hand, so that tearDown can
     * destroy it.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen is built, so permission checks made during create already
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
        // The local server's URL goes into the directions base-URL property; stopping the server
        // later makes requests fail, which the last test relies on.
        System.setProperty("mapbox.directions.baseUrl", DirectionsServer.start(0));
        // Retrofit hands its callbacks to the main looper only on Dalvik; it decides once, when its Platform loads.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        // Building a Builder is what loads Retrofit's Platform, so it must come between setting
        // Dalvik and putting the real name back.
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        idle(); // the launch's remote config fetch gives the Mapbox key
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        // Sticky events stay on the shared default bus, so without this a route posted in one test
        // would reach screens in the next.
        EventBus.getDefault().removeAllStickyEvents();
        DirectionsServer.stop();
        System.clearProperty("mapbox.directions.baseUrl");
    }

    static void idle() {
        // idle runs only tasks already due; work posted with a delay needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done, for answers that come from another thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s, before the final assertion reports a timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static MapboxMap mapOf(MapView view) {
        MapboxMap[] map = new MapboxMap[1];
        // The callback must run before getMapAsync returns; if the map is not ready yet this
        // returns null, so callers use it only after the screen is set up and the looper idled.
        view.getMapAsync(ready -> map[0] = ready);
        return map[0];
    }

    static Point point(LatLng latLng) {
        // GeoJSON points take longitude first, while LatLng takes latitude first.
        return Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
    }

    void fixAt(LatLng position) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(position.getLatitude());
        fix.setLongitude(position.getLongitude());
        // Accuracy, wall time and elapsed-realtime are all set so the fix counts as complete
        // (Location.isComplete).
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        // Idling delivers the fix to listeners before the method returns.
        idle();
    }

    <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume to visible; the idle after it
        // runs what those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** Taps the menu's Route Finder card (the Mapbox key is there) with the user standing at WESTMINSTER. */
    KotlinMapBoxRouteFinder openRouteFinder() {
        // The fix comes before any screen opens, so the route finder already has it when it
        // starts; the first test checks that its source field then reads Westminster.
        fixAt(WESTMINSTER);
        start menu = open(start.class, null);
        RecyclerView cards = menu.findViewById(R.id.recyclerView);
        // A RecyclerView makes view holders only when laid out; without this measure and a
        // 1080×4000 layout, the holder for position 0 would be null.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 4000);
        ((MenuAdapter.MenuViewHolder) cards.findViewHolderForAdapterPosition(0)).getCardView().performClick();
        idle();
        // The card's click only records the started intent in the shadow; the route finder is
        // built from that intent here.
        return open(KotlinMapBoxRouteFinder.class, shadowOf(menu).getNextStartedActivity());
    }

    static void type(KotlinMapBoxRouteFinder finder, String source, String destination) {
        ((EditText) finder.findViewById(R.id.mapSourceEdit)).setText(source);
        ((EditText) finder.findViewById(R.id.mapDestinationEdit)).setText(destination);
    }

    /** Waits for the Directions answer and the button shown 4 s after it. */
    static void awaitRoute(KotlinMapBoxRouteFinder finder) throws InterruptedException {
        Style style = mapOf(finder.findViewById(R.id.mapbox)).getStyle();
        // The route source gets its GeoJSON only when the Directions answer arrives, which happens
        // on another thread.
        await(() -> ((GeoJsonSource) style.getSource("route-source-id")).getGeoJson() != null);
        // idleFor moves the looper clock on, so the 4 s pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
    }

    /** Taps the Start button and its dialog's button; returns the screen that opens. */
    KotlinRealTimeNav startNavigation(KotlinMapBoxRouteFinder finder) {
        finder.findViewById(R.id.startNavButton).performClick();
        // The dialog must close on this tap; the next started activity is then the navigation
        // screen.
        finder.getStartNavDialog().findViewById(R.id.foreTrackStart).performClick();
        assertFalse(finder.getStartNavDialog().isShowing());
        return open(KotlinRealTimeNav.class, shadowOf(finder).getNextStartedActivity());
    }

    static String notificationText(Application app) {
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification is allowed, so a later status must replace the earlier one
        // rather than add another.
        assertEquals(1, shown.size());
        return shown.get(0).extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void findsTheRouteBetweenTypedPlacesAndOffersToStartNavigation() throws Exception {
        KotlinMapBoxRouteFinder finder = openRouteFinder();
        MapboxMap map = mapOf(finder.findViewById(R.id.mapbox));
        Style style = map.getStyle();
        assertEquals("mapbox://styles/mapbox/streets-v11", style.getUri());
        assertTrue(map.getLocationComponent().isLocationComponentEnabled());
        assertEquals("Westminster", ((EditText) finder.findViewById(R.id.mapSourceEdit)).getText().toString().trim());

        type(finder, "Westminster Abbey", "Tower Bridge");
        finder.findViewById(R.id.mapSearchClick).performClick();
        // The progress dialog is open while the request is in flight.
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "Finding best route..."
        awaitRoute(finder);

        // The markers are ABBEY then TOWER_BRIDGE, in that order.
        List<Feature> markers = ((FeatureCollection) ((GeoJsonSource) style.getSource("icon-source-id")).getGeoJson()).features();
        assertEquals(point(ABBEY), markers.get(0).geometry());
        assertEquals(point(TOWER_BRIDGE), markers.get(1).geometry());
        assertNotNull(style.getLayer("icon-layer-id"));
        assertNotNull(style.getImage("red-pin-icon-id"));
        assertNotNull(style.getLayer("route-layer-id"));
        LineString line = (LineString) ((GeoJsonSource) style.getSource("route-source-id")).getGeoJson();
        // The route line holds just the two end points, ABBEY then TOWER_BRIDGE.
        assertEquals(Arrays.asList(point(ABBEY), point(TOWER_BRIDGE)), line.coordinates());
        LatLng middle = map.getCameraPosition().target;
        // The camera centres between the ends: longitude (-0.1273 + -0.0754) / 2 = -0.10135 to
        // within 1e-6, and latitude (51.4993 + 51.5055) / 2 = 51.5024 only to within 1e-3.
        assertEquals((ABBEY.getLongitude() + TOWER_BRIDGE.getLongitude()) / 2, middle.getLongitude(), 1e-6);
        assertEquals((ABBEY.getLatitude() + TOWER_BRIDGE.getLatitude()) / 2, middle.getLatitude(), 1e-3);

        Button startButton = finder.findViewById(R.id.startNavButton);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        assertEquals("Start Navigation", startButton.getText().toString());
        // Once the route is drawn, the progress dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void navigationShowsTheRouteFollowsFixesAndAsksBeforeLeaving() throws Exception {
        KotlinMapBoxRouteFinder finder = openRouteFinder();
        type(finder, "Westminster Abbey", "Tower Bridge");
        finder.findViewById(R.id.mapSearchClick).performClick();
        awaitRoute(finder);

        KotlinRealTimeNav nav = startNavigation(finder);
        // Distance shows in whole kilometres, truncated: 12345 m gives 12 km.
        assertEquals((int) (finder.routeDistance / 1000) + " km", ((TextView) nav.findViewById(R.id.distanceText)).getText().toString());
        // Duration is whole seconds shown as hh:mm:ss; 3725 s gives 01:02:05.
        long seconds = (long) finder.routeDuration;
        assertEquals(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
                ((TextView) nav.findViewById(R.id.durationText)).getText().toString());
        MapboxMap map = mapOf(nav.findViewById(R.id.mapView));
        Style style = map.getStyle();
        assertEquals(Arrays.asList(point(ABBEY), point(TOWER_BRIDGE)),
                ((LineString) ((GeoJsonSource) style.getSource("line-source-id")).getGeoJson()).coordinates());
        assertNotNull(style.getLayer("line-layer-id"));
        assertNotNull(style.getLayer("symbol-layer-id"));
        assertNotNull(style.getImage("moving-pink-dot"));
        // Starting navigation posts this notification.
        assertEquals("Navigation started.", notificationText(app));

        // A point between ABBEY and TOWER_BRIDGE, with no place in PLACES within 50 m of it.
        LatLng onTheWay = new LatLng(51.5030, -0.1000);
        fixAt(onTheWay);
        assertEquals(point(onTheWay), ((GeoJsonSource) style.getSource("dot-source-id")).getGeoJson());
        // The camera follows each fix flat at zoom 16, with no tilt or bearing.
        assertEquals(new CameraPosition.Builder().target(onTheWay).zoom(16).tilt(0).bearing(0).build(), map.getCameraPosition());

        // Back does not leave at once; it shows stopDialog with the stop message.
        nav.onBackPressed();
        assertTrue(nav.stopDialog.isShowing());
        assertEquals(app.getString(R.string.navigating_progress_stop),
                ((TextView) nav.stopDialog.findViewById(R.id.message)).getText().toString());
        // Confirming closes the dialog and finishes the screen.
        nav.stopDialog.findViewById(R.id.btn_setting).performClick();
        assertFalse(nav.stopDialog.isShowing());
        assertTrue(nav.isFinishing());
        // The finished notification is posted on pause, which finish alone does not drive under
        // Robolectric, so the last opened screen, the navigation one, is paused by hand.
        screens.get(screens.size() - 1).pause();
        assertEquals("Navigation finished.", notificationText(app));
    }

    @Test
    public void sourceFartherThan500mFromTheUserGivesAPreviewOfTheRoute() throws Exception {
        KotlinMapBoxRouteFinder finder = openRouteFinder();
        // The two points straddle the 500 m limit north of WESTMINSTER; HYDE_PARK_CORNER lies
        // about 1.9 km west of it, so a route from there gives a preview.
        assertTrue(finder.isWithinMeters(WESTMINSTER, new LatLng(51.5007 + 0.0044, -0.1246))); // 489 m
        assertFalse(finder.isWithinMeters(WESTMINSTER, new LatLng(51.5007 + 0.0046, -0.1246))); // 511 m

        type(finder, "Hyde Park Corner", "Tower Bridge");
        EditText destination = finder.findViewById(R.id.mapDestinationEdit);
        // This search is started from the keyboard's search action instead of the button.
        destination.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRoute(finder);
        assertEquals("Preview", ((Button) finder.findViewById(R.id.startNavButton)).getText().toString());

        KotlinRealTimeNav nav = startNavigation(finder);
        MapboxMap map = mapOf(nav.findViewById(R.id.mapView));
        // A preview does not track the user: there is no location component, and the camera rests
        // on the source at zoom 12.
        assertFalse(map.getLocationComponent().isLocationComponentEnabled());
        assertEquals(new CameraPosition.Builder().target(HYDE_PARK_CORNER).zoom(12).tilt(0).bearing(0).build(), map.getCameraPosition());
        assertEquals(Arrays.asList(point(HYDE_PARK_CORNER), point(TOWER_BRIDGE)),
                ((LineString) ((GeoJsonSource) map.getStyle().getSource("line-source-id")).getGeoJson()).coordinates());
        nav.onBackPressed();
        // In preview, back leaves at once without the stop dialog.
        assertTrue(nav.isFinishing());
    }

    @Test
    public void navigationTextsAreWholeKilometresAndUtcHoursAndALaterRouteIsStillDrawn() {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30, so a duration formatted in local time would be 5 h 30 min off;
        // 01:02:05 shows it is formatted as UTC. The old zone is restored in finally so later
        // tests keep it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // Built with create only and given the route values in its intent rather than through
            // the route finder; it is not in screens, so the test destroys it itself.
            ActivityController<KotlinRealTimeNav> screen = Robolectric.buildActivity(KotlinRealTimeNav.class, new Intent(app, KotlinRealTimeNav.class)
                    .putExtra("routeDistance", 12345.0).putExtra("routeDuration", 3725.6).putExtra("preview", false)).create();
            KotlinRealTimeNav nav = screen.get();
            // 12345 m truncates to 12 km; 3725.6 s drops the fraction to 3725 s, that is 1 h 2 min
            // 5 s.
            assertEquals("12 km", ((TextView) nav.findViewById(R.id.distanceText)).getText().toString());
            assertEquals("01:02:05", ((TextView) nav.findViewById(R.id.durationText)).getText().toString());

            LineString route = LineString.fromLngLats(Arrays.asList(point(ABBEY), point(TOWER_BRIDGE)));
            // Posted sticky after the screen was created, the route still reaches it and becomes
            // the line source's GeoJSON.
            EventBus.getDefault().postSticky(route);
            idle();
            assertEquals(route, ((GeoJsonSource) mapOf(nav.findViewById(R.id.mapView)).getStyle().getSource("line-source-id")).getGeoJson());
            screen.destroy();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void searchProblemsShowTheirMessageAndCloseTheProgress() throws Exception {
        // Created only, so its map style has not loaded when Search is tapped; it goes into
        // screens so tearDown destroys it.
        ActivityController<KotlinMapBoxRouteFinder> early = Robolectric.buildActivity(KotlinMapBoxRouteFinder.class).create();
        screens.add(early);
        type(early.get(), "Westminster Abbey", "Tower Bridge");
        early.get().findViewById(R.id.mapSearchClick).performClick(); // before the map's style has loaded
        // A search before the style loads leaves no progress dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        KotlinMapBoxRouteFinder finder = openRouteFinder();
        // A blank destination is refused with this toast.
        type(finder, "Westminster Abbey", " ");
        finder.findViewById(R.id.mapSearchClick).performClick();
        assertEquals("Please enter source/destination correctly", ShadowToast.getTextOfLatestToast());

        // Atlantis is not in PLACES, so the geocoder finds nothing; the toast shows and the
        // progress dialog is closed again.
        type(finder, "Westminster Abbey", "Atlantis");
        finder.findViewById(R.id.mapSearchClick).performClick();
        assertEquals("Unable to get this destination path", ShadowToast.getTextOfLatestToast());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());

        DirectionsServer.stop(); // the request now meets a closed port
        type(finder, "Westminster Abbey", "Tower Bridge");
        finder.findViewById(R.id.mapSearchClick).performClick();
        // The same dialog opens again for the new search while the request waits on the closed
        // port.
        assertTrue(progress.isShowing());
        // The failure arrives from another thread, so the test polls for the toast.
        await(() -> ShadowToast.showedToast("Error in getting map data or internet is slow. Try again"));
        assertFalse(progress.isShowing());
    }
}
