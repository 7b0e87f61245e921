/*
 * Robolectric tests of the altimeter's history list. The first test fills the database through the
 * view model's insert task, opens the History tab, checks each row's texts, and checks that
 * tapping a row toggles only that row's chart. The second test binds single entries straight into
 * the adapter and reads the chart's drawn labels to see how the time range follows the highest
 * altitude. setUp clears static state so that each test builds its own database, and tearDown
 * closes whatever database a test opened.
 */
package app.altimeter.history.ui;

import static app.history.TrackerHistoryDaoTest.await;
import static app.altimeter.ui.AltimeterFragmentTest.drawnTexts;
import static app.altimeter.ui.AltimeterFragmentTest.idle;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.altimeter.history.data.AltimeterHistoryViewModel;
import app.altimeter.history.model.HistoryEntry;
import app.altimeter.ui.HistoryFragment;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.MyAltimeter.ActivityAltimeter;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.MyAltimeter.Database.AltimeterRoomDatabase;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HistoryAdapterTest {

    @Before
    public void setUp() {
        // Static fields outlive a test, so both are reset before each activity is built.
        ActivityAltimeter.altimeterRunning = false;
        AltimeterRoomDatabase.instance = null;
        // lifecycle 2.2's AndroidViewModelFactory keeps the first test's Application (and so its database directory).
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    @After
    public void tearDown() {
        // The instance is null when a test never opened the database, so the check avoids calling
        // close on nothing.
        if (AltimeterRoomDatabase.instance != null) AltimeterRoomDatabase.instance.close();
    }

    @Test
    public void historyTabListsSessionsAndATapShowsOrHidesTheRowsChart() throws Exception {
        // setup() creates, starts and resumes the activity, so the pager's fragments exist when
        // the loop below runs.
        ActivityAltimeter activity = Robolectric.buildActivity(ActivityAltimeter.class).setup().get();
        HistoryFragment history = null;
        // Keeps the last HistoryFragment found; the test expects exactly one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HistoryFragment) history = (HistoryFragment) fragment;
        }
        AltimeterHistoryViewModel model = history.viewModel;
        // Saved as the altimeter's Stop does, through its insert task.
        new AltimeterHistoryViewModel.InsertHistoryTask(new WeakReference<>(model.dao)).execute(
                new HistoryEntry("s1", "09:15:00", "14-12-2026", "90.0", "1234.5", "12:30", "18 km/h"));
        // Waiting for the first row before the second insert stores s1 before s2, and the checks
        // at positions 0 and 1 rely on that.
        await(model.allHistory, list -> list.size() == 1);
        new AltimeterHistoryViewModel.InsertHistoryTask(new WeakReference<>(model.dao)).execute(
                new HistoryEntry("s2", "17:40:05", "15-12-2026", "20.5", "45.0", "03:10", "0m"));
        await(model.allHistory, list -> list.size() == 2);

        // Selecting tab 1 moves the pager to the history page. The idle lets the page switch and
        // the list layout finish, which findViewHolderForAdapterPosition needs.
        activity.tabLayout.getTabAt(1).select();
        idle(Duration.ofMillis(500));
        assertEquals(1, activity.viewPager.getCurrentItem());
        RecyclerView list = history.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("09:15:00", text(first, R.id.item_txt_time));
        assertEquals("14-12-2026", text(first, R.id.item_txt_date));
        assertEquals("90.0", text(first, R.id.item_txt_lowest_altitude));
        assertEquals("1234.5", text(first, R.id.item_txt_highest_alti));
        assertEquals("12:30", text(first, R.id.item_txt_duration));
        assertEquals("18 km/h", text(first, R.id.item_txt_distance));
        // Only the highest altitude is checked on the second row, which is enough to show that the
        // row is bound from s2.
        assertEquals("45.0", text(second, R.id.item_txt_highest_alti));

        // Both rows are opened before one is closed, which shows that tapping one row leaves the
        // others as they are.
        first.findViewById(R.id.list_history_container).performClick();
        second.findViewById(R.id.list_history_container).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_layout_graph).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.item_layout_graph).getVisibility());
        first.findViewById(R.id.list_history_container).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.item_layout_graph).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.item_layout_graph).getVisibility());
    }

    @Test
    public void rowChartRangeFollowsTheSessionsHighestAltitude() {
        ActivityAltimeter activity = Robolectric.buildActivity(ActivityAltimeter.class).setup().get();
        // Built directly rather than through the fragment, so its items can be swapped per case
        // without a database.
        HistoryAdapter adapter = new HistoryAdapter(activity);
        // Range 60 is drawn in minutes (0..60); a longer range in hours, range / 60 at the last tick.
        String[][] highestAndLastTick = {{"-5.0", "60", "min"}, {"60.0", "60", "min"}, {"60.1", "3", "h"},
                {"360.0", "6", "h"}, {"720.0", "12", "h"}, {"720.5", "18", "h"}, {"1234.5", "24", "h"}};
        for (String[] row : highestAndLastTick) {
            // Only the highest altitude changes between cases, with the lowest fixed at 0.0 and
            // the duration at 00:10, so any label difference comes from that one value.
            adapter.items = Arrays.asList(new HistoryEntry("id", "10:00:00", "15-12-2026", "0.0", row[0], "00:10", "0m"));
            HistoryAdapter.HistoryViewHolder holder =
                    (HistoryAdapter.HistoryViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, 0);
            // For example, the row 60.1 is just over 60, so the range leaves minutes and its last
            // tick reads 3 h. Likewise 720.5 moves the last tick from 12 h to 18 h.
            List<String> labels = drawnTexts(holder.chartView);
            // Seven time ticks from 0 (right) to the range (left), then the axis and time unit labels.
            assertEquals(row[0], Arrays.asList(row[1], "m AMSL", row[2]), labels.subList(6, 9));
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
