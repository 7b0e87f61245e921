/*
 * Declares two history operations: insert one entry, and observe all entries.
 */
package app.altimeter.history.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.altimeter.history.model.HistoryEntry;

public interface HistoryDao {

    void insert(HistoryEntry historyEntry);

    LiveData<List<HistoryEntry>> observeAll();
}
