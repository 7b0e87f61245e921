/*
 * Opens the app's Room database once, stores it in the static TrackerRoomDatabase.instance, and
 * exposes three LiveData history lists taken from its DAO. The constructor does all of this setup,
 * so the public database, dao and list fields are ready as soon as the view model exists. Each
 * nested AsyncTask class runs one DAO insert, delete or rename off the main thread. Callers build
 * a task with a WeakReference to the DAO, then call execute with the record to act on.
 */
package app.history;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.Room;

import app.tracker.model.CalreVikHistory;
import app.tracker.model.DistanceCalHistory;
import app.tracker.model.TrackerHistory;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.database.TrackerRoomDatabase;

import java.lang.ref.WeakReference;
import java.util.List;

public class TrackerViewModel extends AndroidViewModel {
    public TrackerRoomDatabase database;
    public HistoryDao dao;
    public LiveData<List<TrackerHistory>> trackerHistories;
    public LiveData<List<CalreVikHistory>> areaHistories;
    public LiveData<List<DistanceCalHistory>> distanceHistories;

    public TrackerViewModel(Application application) {
        super(application);
        // Lazily create the shared database instance (double-checked locking)
        if (TrackerRoomDatabase.instance == null) {
            synchronized (TrackerRoomDatabase.class) {
                // Checked again inside the lock so that a thread which waited here does not build
                // a second database after another thread has already set instance.
                if (TrackerRoomDatabase.instance == null) {
                    TrackerRoomDatabase.instance = Room.databaseBuilder(application.getApplicationContext(),
                            TrackerRoomDatabase.class, "tracker_database").build();
                }
            }
        }
        // Each view model reads the static instance rather than a builder result of its own, so
        // all of them share one database.
        this.database = TrackerRoomDatabase.instance;
        this.dao = this.database.getTrackerDao();
        // Each list is requested from the DAO once, here, and kept in a public field for
        // observers.
        this.trackerHistories = this.dao.getTrackerHistory();
        this.areaHistories = this.dao.getAreaHistory();
        this.distanceHistories = this.dao.getDistanceHistory();
    }

    public static class DeleteAreaTask extends AsyncTask<CalreVikHistory, Void, Void> {
        /**
         * Holds the DAO weakly, so this task alone does not keep it reachable; get() gives null
         * once nothing else refers to it.
         */
        public final WeakReference<HistoryDao> daoRef;

        public DeleteAreaTask(WeakReference<HistoryDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        public Void doInBackground(CalreVikHistory... histories) {
            // Only histories[0] is acted on: execute() with no argument indexes past an empty
            // array, and any extra records are ignored. The same holds for every task below that
            // reads histories[0].
            this.daoRef.get().deleteArea(histories[0]);
            return null;
        }
    }

    public static class DeleteDistanceTask extends AsyncTask<DistanceCalHistory, Void, Void> {
        public final WeakReference<HistoryDao> daoRef;

        public DeleteDistanceTask(WeakReference<HistoryDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        public Void doInBackground(DistanceCalHistory... histories) {
            this.daoRef.get().deleteDistance(histories[0]);
            return null;
        }
    }

    public static class DeleteTrackerTask extends AsyncTask<TrackerHistory, Void, Void> {
        public final WeakReference<HistoryDao> daoRef;

        public DeleteTrackerTask(WeakReference<HistoryDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        public Void doInBackground(TrackerHistory... histories) {
            this.daoRef.get().deleteTracker(histories[0]);
            return null;
        }
    }

    public static class InsertAreaTask extends AsyncTask<CalreVikHistory, Void, Void> {
        public final WeakReference<HistoryDao> daoRef;

        public InsertAreaTask(WeakReference<HistoryDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        public Void doInBackground(CalreVikHistory... histories) {
            this.daoRef.get().insertArea(histories[0]);
            return null;
        }
    }

    public static class InsertDistanceTask extends AsyncTask<DistanceCalHistory, Void, Void> {
        public final WeakReference<HistoryDao> daoRef;

        public InsertDistanceTask(WeakReference<HistoryDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        public Void doInBackground(DistanceCalHistory... histories) {
            this.daoRef.get().insertDistance(histories[0]);
            return null;
        }
    }

    public static class InsertTrackerTask extends AsyncTask<TrackerHistory, Void, Void> {
        public final WeakReference<HistoryDao> daoRef;

        public InsertTrackerTask(WeakReference<HistoryDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        public Void doInBackground(TrackerHistory... histories) {
            this.daoRef.get().insertTracker(histories[0]);
            return null;
        }
    }

    /**
     * Unlike the other tasks, this one takes the target row and the new name from its constructor,
     * and it never reads the execute arguments.
     */
    public static class UpdateNameTask extends AsyncTask<TrackerHistory, Void, Void> {
        public final WeakReference<HistoryDao> daoRef;
        public String routeName;
        public int rowId;

        public UpdateNameTask(WeakReference<HistoryDao> daoRef, String routeName, int rowId) {
            this.daoRef = daoRef;
            this.routeName = routeName;
            this.rowId = rowId;
        }

        @Override
        public Void doInBackground(TrackerHistory... histories) {
            // rowId selects the row to rename and routeName is the new value, both fixed when the
            // task was built.
            this.daoRef.get().updateTrackerName(this.routeName, this.rowId);
            return null;
        }
    }
}
