/*
 * Robolectric tests of the history page of the Location Tracker screen, driven through
 * TrackerScreen, which opens the activity and finds its pages and map. Routes are written straight
 * into the database with save. The tests then poll the page's RecyclerView with rows until it
 * shows the expected count, because the list is filled from a LiveData that updates off the main
 * thread. TrackerScreen.reset wipes shared state before and after every test, so a route saved in
 * one test never shows in the next.
 */
package app.route.tracker;

import static app.route.tracker.TrackerScreen.deviceReady;
import static app.route.tracker.TrackerScreen.savedRoutes;
import static app.route.tracker.TrackerScreen.settle;
import static app.route.tracker.TrackerScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.history.TrackerHistoryDaoTest;
import app.history.TrackerViewModel;
import app.tracker.model.TrackerHistory;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackerHistoryTest {
    /**
     * The ride has three points, so the marker check can tell its first point (index 0) and last
     * point (index 2) apart from the middle one.
     */
    private static final List<LatLng> WALK = List.of(new LatLng(51.5, -0.12), new LatLng(51.501, -0.12));
    private static final List<LatLng> RIDE = List.of(new LatLng(48.85, 2.35), new LatLng(48.86, 2.35), new LatLng(48.86, 2.37));

    /**
     * JUnit builds a new instance for each test method, so each test gets its own screen, and open
     * must run before its fields are read.
     */
    private final TrackerScreen screen = new TrackerScreen();

    @Before
    public void resetShared() throws InterruptedException {
        // Clears rows, sticky events and the tracking flag left by an earlier test class before
        // this test opens anything.
        TrackerScreen.reset();
    }

    @After
    public void closeScreen() throws InterruptedException {
        // The activity is closed first, then the shared state is wiped again, so the next test
        // starts empty whatever this one saved.
        screen.close();
        TrackerScreen.reset();
    }

    /** A route saved as the tracker saves one. */
    private static void save(String name, List<LatLng> points, String distance, String time) throws InterruptedException {
        // Start coordinates come from the first point and end coordinates from the last, as
        // Strings: RIDE gives start "48.85"/"2.35" and end "48.86"/"2.37". points must not be
        // empty or get(0) throws.
        TrackerHistory route = new TrackerHistory("m", distance, name, "Today", points,
                String.valueOf(points.get(0).latitude), String.valueOf(points.get(0).longitude),
                String.valueOf(points.get(points.size() - 1).latitude), String.valueOf(points.get(points.size() - 1).longitude),
                time, 0);
        // The insert runs on its own thread and join waits for it, so the row is stored before
        // save returns and the list's LiveData can pick it up.
        Thread write = new Thread(() -> new TrackerViewModel(TrackerScreen.app()).dao.insertTracker(route));
        write.start();
        write.join();
    }

    private void showHistoryTab() {
        // Tab 1 is the history page, and settle gives the pager time to switch and lay it out.
        screen.activity.tabLayout.getTabAt(1).select();
        settle();
    }

    /** The rows on screen, top first, once the list shows count of them. */
    private List<View> rows(int count) throws InterruptedException {
        RecyclerView list = screen.history.requireView().findViewById(R.id.m_recycleview);
        // Polls at most 250 rounds of 20 ms of real time, about five seconds, and treats a null
        // adapter as not ready. Each sleep lets the database thread work, and each settle lets its
        // update land on the main looper.
        for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            Thread.sleep(20);
            settle();
        }
        // One more settle after the count matches, so the RecyclerView lays the new items out as
        // child views.
        settle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        // Child order in a RecyclerView need not follow screen order, so the rows are sorted by
        // top edge to get top-first order.
        rows.sort(Comparator.comparingInt(View::getTop));
        // Fails if the count never arrived in the polling time or if fewer than count rows are
        // laid out on screen.
        assertEquals(count, rows.size());
        return rows;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    /** Taps the row's card and picks an item of the menu it opens. */
    private static void menu(View row, int item) {
        row.findViewById(R.id.card_view).performClick();
        // The latest popup is the one the card click just opened. Its stored listener is called
        // directly with the item found by id, as a tap on that entry would be.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        settle();
    }

    @Test
    public void historyListsRoutesNewestFirstOpensRenamesAndDeletes() throws Exception {
        deviceReady();
        screen.open();
        showHistoryTab();
        View empty = screen.history.requireView().findViewById(R.id.empty);
        // The empty view shows only once the history list has first loaded, so the test waits for
        // it instead of reading it at once.
        TrackerHistoryDaoTest.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The ride is saved after the walk, so a newest-first list must put it in row 0 and the
        // walk in row 1.
        save("Morning walk", WALK, "111", "02:10");
        save("Evening ride", RIDE, "2.6", "09:30");
        List<View> rows = rows(2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Evening ride", name(rows.get(0)));
        assertEquals("Morning walk", name(rows.get(1)));
        assertEquals("Today", ((TextView) rows.get(0).findViewById(R.id.days)).getText().toString());

        // Tapping the left part of a row opens that route on page 0. The ride becomes the first
        // polyline, with a Start marker at index 0 and an End marker at index 2, and the saved
        // time and distance strings are shown unchanged.
        rows.get(0).findViewById(R.id.left).performClick();
        settle();
        assertEquals(0, screen.activity.viewPager.getCurrentItem());
        assertEquals(RIDE, screen.map.getPolylines().get(0).getPoints());
        List<LatLng> ends = new ArrayList<>();
        for (Marker marker : screen.map.getMarkers()) ends.add(marker.getPosition());
        assertEquals(List.of("Start", "End"), screen.markerTitles());
        assertEquals(List.of(RIDE.get(0), RIDE.get(2)), ends);
        assertEquals("09:30", screen.text(R.id.mTimeTotal));
        assertEquals("2.6", screen.text(R.id.mDistance));

        showHistoryTab();
        // The menu item with id view opens the rename dialog, filled in with the route's current
        // name.
        menu(rows(2).get(0), R.id.view);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText field = rename.findViewById(R.id.mEditTextFileName);
        assertEquals("Evening ride", field.getText().toString());
        field.setText("Sunday ride");
        rename.findViewById(R.id.mTxtOk).performClick();
        assertFalse(rename.isShowing());
        // The stored list holds the renamed ride at index 1 while the screen shows it in row 0, so
        // here the database order is the reverse of the display order.
        assertEquals("Sunday ride", savedRoutes(list -> list.size() == 2 && "Sunday ride".equals(list.get(1).name)).get(1).name);
        rows = rows(2);
        // The new name reaches the row only after the LiveData update, so the rows are read again
        // every 20 ms, at most 250 times, until the top row shows it.
        for (int i = 0; i < 250 && !"Sunday ride".equals(name(rows.get(0))); i++) {
            Thread.sleep(20);
            rows = rows(2);
        }
        assertEquals("Sunday ride", name(rows.get(0)));

        // btn_setting confirms the delete. The ride then leaves storage, the walk alone remains,
        // and the list shrinks to one row.
        menu(rows.get(0), R.id.delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.activity.getString(R.string.delete_item_message), text(confirm, R.id.message));
        confirm.findViewById(R.id.btn_setting).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("Morning walk", savedRoutes(list -> list.size() == 1).get(0).name);
        assertEquals("Morning walk", name(rows(1).get(0)));
    }

    @Test
    public void routeTappedWhileTrackingAsksToStopFirst() throws Exception {
        deviceReady();
        // Saved before open so the history list has a row from the start. Tracking is started
        // before the history tab is shown.
        save("Morning walk", WALK, "111", "02:10");
        screen.open();
        screen.startTracking();
        showHistoryTab();

        // While tracking runs, tapping a saved route shows a tracking_in_progress dialog instead
        // of loading it. btn_setting closes it and returns to page 0.
        rows(1).get(0).findViewById(R.id.left).performClick();
        Dialog busy = ShadowDialog.getLatestDialog();
        assertEquals(screen.activity.getString(R.string.tracking_in_progress), text(busy, R.id.message));
        busy.findViewById(R.id.btn_setting).performClick();
        settle();

        assertFalse(busy.isShowing());
        assertEquals(0, screen.activity.viewPager.getCurrentItem());
        // Only the live tracking's Start marker is on the map and no polyline exists, so the saved
        // walk was not drawn.
        assertEquals(List.of("Start"), screen.markerTitles());
        assertTrue(screen.map.getPolylines().isEmpty());
    }

    /** Pages whose views are destroyed and rebuilt while the activity lives, as the back stack does. */
    @Test
    public void rebuiltPagesKeepOneReceiverAndOneListObserver() {
        deviceReady();
        screen.open();
        // Receiver count right after open, the baseline the rebuilt pages must return to.
        int receivers = shadowOf(TrackerScreen.app()).getRegisteredReceivers().size();
        for (Fragment page : List.of(screen.tracker, screen.history)) {
            // commitNow runs each detach at once. Detaching destroys the page's view while the
            // fragment and the activity live on.
            screen.activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        }
        // No observers after detach shows the list observer is bound to the page's view, not to
        // the fragment.
        assertFalse(screen.history.viewModel.trackerHistories.hasObservers());
        for (Fragment page : List.of(screen.tracker, screen.history)) {
            screen.activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        }
        // The same count after attach shows the rebuilt pages leave no extra receiver beside the
        // one they had.
        assertEquals(receivers, shadowOf(TrackerScreen.app()).getRegisteredReceivers().size());
        assertTrue(screen.history.viewModel.trackerHistories.hasObservers());
    }
}
