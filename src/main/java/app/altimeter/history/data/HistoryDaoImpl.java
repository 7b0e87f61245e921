/*
 * Implements the history DAO against a Room database. Inserts go through an
 * EntityInsertionAdapter, which binds a HistoryEntry into one INSERT OR ABORT statement and runs
 * it inside a transaction. Reads return a LiveData built by the database's invalidation tracker.
 * The tracker reruns one prepared SELECT and maps each row back into a HistoryEntry. Both paths
 * use the same seven columns in the order the HistoryEntry constructor takes them.
 */
package app.altimeter.history.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.altimeter.history.model.HistoryEntry;

public final class HistoryDaoImpl implements HistoryDao {
    public final RoomDatabase database;

    /**
     * Holds the compiled insert statement, created once per DAO, and binds each entry into it so
     * the statement is reused across inserts.
     */
    public final EntityInsertionAdapter<HistoryEntry> insertionAdapter;

    public HistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<HistoryEntry>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, so insert never marks that
                // transaction successful and nothing is written. The column names, including
                // highestAlitude, must match the table and the names observeAll reads back.
                return "INSERT OR ABORT INTO `tbl_Altihistory` (`ID`,`time`,`date`,`lowestAltitude`,`highestAlitude`,`duration`,`distance`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryEntry value) {
                // Each field goes to its placeholder index; null fields go through bindNull so bindString
                // never receives a null.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    // Placeholders are numbered from 1, so index 1 is ID, the first question mark
                    // in createQuery.
                    stmt.bindString(1, value.id);
                }
                if (value.time == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.time);
                }
                if (value.date == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.date);
                }
                if (value.lowestAltitude == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.lowestAltitude);
                }
                if (value.highestAltitude == null) {
                    stmt.bindNull(5);
                } else {
                    // The highestAltitude field goes to the fifth placeholder, which is the
                    // highestAlitude column.
                    stmt.bindString(5, value.highestAltitude);
                }
                if (value.duration == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.duration);
                }
                if (value.distance == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.distance);
                }
            }
        };
    }

    @Override
    public void insert(final HistoryEntry historyEntry) {
        // endTransaction in finally always runs, even if insert throws; setTransactionSuccessful is
        // reached only after insert returns normally.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs on the calling thread and blocks until the write finishes, which is why
            // InsertHistoryTask calls it from a background thread.
            this.insertionAdapter.insert(historyEntry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<HistoryEntry>> observeAll() {
        // Acquired once, with zero bind arguments, and shared by every rerun of the callable
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbl_altihistory", 0);
        // The table array tells the tracker which table to watch; a write to that table reruns
        // call and posts a new list. The false argument means the query does not run inside a
        // transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"tbl_altihistory"}, false, new Callable<List<HistoryEntry>>() {
            @Override
            public List<HistoryEntry> call() {
                // The false argument stops Room from copying the cursor into memory first, and
                // null passes no cancellation signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are found by name once per query, not once per row; a missing
                    // column throws before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfLowestAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lowestAltitude");
                    final int _cursorIndexOfHighestAlitude = CursorUtil.getColumnIndexOrThrow(_cursor, "highestAlitude");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                    // Sized from the row count; an empty table yields an empty list, not null.
                    final List<HistoryEntry> _result = new ArrayList<HistoryEntry>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HistoryEntry _item;
                        final String _tmpId;
                        // Each column is read null-safe, so an SQL NULL becomes a Java null
                        // instead of going through getString.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        }
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final String _tmpLowestAltitude;
                        if (_cursor.isNull(_cursorIndexOfLowestAltitude)) {
                            _tmpLowestAltitude = null;
                        } else {
                            _tmpLowestAltitude = _cursor.getString(_cursorIndexOfLowestAltitude);
                        }
                        final String _tmpHighestAlitude;
                        if (_cursor.isNull(_cursorIndexOfHighestAlitude)) {
                            _tmpHighestAlitude = null;
                        } else {
                            _tmpHighestAlitude = _cursor.getString(_cursorIndexOfHighestAlitude);
                        }
                        final String _tmpDuration;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null;
                        } else {
                            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        }
                        final String _tmpDistance;
                        if (_cursor.isNull(_cursorIndexOfDistance)) {
                            _tmpDistance = null;
                        } else {
                            _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
                        }
                        // Arguments follow the column order: ID, time, date, lowest, highest,
                        // duration, distance.
                        _item = new HistoryEntry(_tmpId,_tmpTime,_tmpDate,_tmpLowestAltitude,_tmpHighestAlitude,_tmpDuration,_tmpDistance);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed even when reading a row throws, so a failed refresh does not leave
                    // the cursor open.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // release runs only when this callable is garbage-collected, so the statement outlives
                // every query the LiveData issues.
                _statement.release();
            }
        });
    }
}
