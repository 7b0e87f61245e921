/*
 * Gives the history screen a Room database, its history DAO and a live list of every saved entry,
 * all set up in the constructor. The database is kept in a static field on the database class, so
 * later view models reuse the first one built. InsertHistoryTask writes one entry off the main
 * thread through a weakly held DAO.
 */
package app.altimeter.history.data;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.MyAltimeter.Database.AltimeterRoomDatabase;

import java.lang.ref.WeakReference;
import java.util.List;

import app.altimeter.history.model.HistoryEntry;

public class AltimeterHistoryViewModel extends AndroidViewModel {

    public AltimeterRoomDatabase database;
    public HistoryDao dao;
    public LiveData<List<HistoryEntry>> allHistory;

    public AltimeterHistoryViewModel(Application application) {
        super(application);

        // create the shared database instance once
        if (AltimeterRoomDatabase.instance == null) {
            synchronized (AltimeterRoomDatabase.class) {
                // Checked again under the class lock so that two threads which both saw null still
                // build only one database.
                if (AltimeterRoomDatabase.instance == null) {
                    AltimeterRoomDatabase.instance = Room.databaseBuilder(application.getApplicationContext(),
                            AltimeterRoomDatabase.class, "altimeter_database").build();
                }
            }
        }
        database = AltimeterRoomDatabase.instance;
        dao = database.historyDao();
        // Read once here; the LiveData itself delivers fresh lists afterwards, so this field never
        // needs reassigning.
        allHistory = dao.observeAll();
    }



    public static class InsertHistoryTask extends AsyncTask<HistoryEntry, Void, Void> {

        public final WeakReference<HistoryDao> daoReference;

        public InsertHistoryTask(WeakReference<HistoryDao> dao) {
            daoReference = dao;
        }

        @Override
        public Void doInBackground(HistoryEntry... historyEntries) {
            // Only the first entry passed to execute is inserted; any further arguments are
            // ignored.
            daoReference.get().insert(historyEntries[0]);
            return null;
        }
    }
}
