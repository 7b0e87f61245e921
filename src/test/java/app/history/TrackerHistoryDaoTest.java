/*
 * Checks that a route written through the view model's DAO comes back through the trackerHistories
 * LiveData, and is then renamed and deleted. Each write runs on its own thread and is joined.
 * await then pumps the main looper through until, so the LiveData update arrives before any
 * assertion. await and until are public static so that other tests can reuse them.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.tracker.model.TrackerHistory;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class TrackerHistoryDaoTest {

    /** Runs a DAO write off the main thread, as the app's tasks do. */
    static void inBackground(Runnable write) throws InterruptedException {
        // join blocks until the write has finished, so the following await only has to wait for
        // the query to publish its new list.
        Thread thread = new Thread(write);
        thread.start();
        thread.join();
    }

    /** Waits for the LiveData query to deliver a list that passes the check. */
    public static <T> List<T> await(LiveData<List<T>> data, Predicate<List<T>> check) throws InterruptedException {
        AtomicReference<List<T>> seen = new AtomicReference<>();
        data.observeForever(seen::set);
        // If the check never passes, until gives up and the last list seen, possibly null, is
        // returned, so the caller's assertion is what fails.
        until(() -> seen.get() != null && check.test(seen.get()));
        return seen.get();
    }

    /** Runs the main looper until the check holds, for answers that come from other threads. */
    public static void until(BooleanSupplier check) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds, and it returns quietly on timeout
        // rather than throwing.
        for (int i = 0; i < 250 && !check.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling the main looper runs the callbacks that other threads posted to it, which is
            // how LiveData values reach the observer here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savedRouteIsReadBackRenamedAndDeleted() throws Exception {
        TrackerViewModel model = new TrackerViewModel((Application) RuntimeEnvironment.getApplication());
        List<LatLng> points = Arrays.asList(new LatLng(31.5, 74.3), new LatLng(31.51, 74.31));
        inBackground(() -> model.dao.insertTracker(new TrackerHistory("Km", "1.2", "Walk", "20261215_101500",
                points, "31.5", "74.3", "31.51", "74.31", "00:10:00", 0)));

        List<TrackerHistory> rows = await(model.trackerHistories, list -> list.size() == 1);
        TrackerHistory saved = rows.get(0);
        assertEquals("Walk", saved.name);
        assertEquals(points, saved.locationList);

        // The rename targets the row by the id read back from the database, not by the object that
        // was inserted.
        inBackground(() -> model.dao.updateTrackerName("Evening walk", saved.id));
        assertEquals("Evening walk", await(model.trackerHistories, list -> "Evening walk".equals(list.get(0).name)).get(0).name);

        inBackground(() -> model.dao.deleteTracker(saved));
        assertEquals(0, await(model.trackerHistories, List::isEmpty).size());
    }
}
