/*
 * Declares the storage operations for three kinds of saved history: tracker sessions, distance
 * calculations and area calculations. Each kind has an insert, a delete and a LiveData read of all
 * rows. Only tracker entries can be renamed, and that rename is by id.
 */
package app.history;

import androidx.lifecycle.LiveData;

import app.tracker.model.CalreVikHistory;
import app.tracker.model.DistanceCalHistory;
import app.tracker.model.TrackerHistory;

import java.util.List;

public interface HistoryDao {

    //TRACKING HISTORY
    void insertTracker(TrackerHistory trackerHistory);

    void deleteTracker(TrackerHistory trackerHistory);

    LiveData<List<TrackerHistory>> getTrackerHistory();

    void updateTrackerName(String name, int id);



    //Distance Cal History
    void insertDistance(DistanceCalHistory distanceHistory);

    void deleteDistance(DistanceCalHistory distanceHistory);

    LiveData<List<DistanceCalHistory>> getDistanceHistory();



    //Area Cal History
    void insertArea(CalreVikHistory areaHistory);

    void deleteArea(CalreVikHistory areaHistory);

    LiveData<List<CalreVikHistory>> getAreaHistory();

}
