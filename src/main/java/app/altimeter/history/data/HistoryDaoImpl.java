package app.altimeter.history.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import u.v.f;
import u.v.l;

import app.altimeter.history.model.HistoryEntry;

public final class HistoryDaoImpl implements HistoryDao {
    public final RoomDatabase database;

    public final f<HistoryEntry> insertionAdapter;

    public HistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new f<HistoryEntry>(database) {
            @Override
            public String c() {
                // OR ABORT makes a constraint-violating insert fail the statement instead of
                // replacing the existing row. Column order here fixes placeholder numbers 1 to 7
                // below.
                return "INSERT OR ABORT INTO `tbl_Altihistory` (`ID`,`time`,`date`,`lowestAltitude`,`highestAlitude`,`duration`,`distance`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void e(u.x.a.f stmt, HistoryEntry value) {
                // Each field goes to its placeholder index; null fields go through z so o never
                // receives a null.
                if (value.id == null) {
                    stmt.z(1);
                } else {
                    stmt.o(1, value.id);
                }
                if (value.time == null) {
                    stmt.z(2);
                } else {
                    stmt.o(2, value.time);
                }
                if (value.date == null) {
                    stmt.z(3);
                } else {
                    stmt.o(3, value.date);
                }
                if (value.lowestAltitude == null) {
                    stmt.z(4);
                } else {
                    stmt.o(4, value.lowestAltitude);
                }
                if (value.highestAltitude == null) {
                    stmt.z(5);
                } else {
                    stmt.o(5, value.highestAltitude);
                }
                if (value.duration == null) {
                    stmt.z(6);
                } else {
                    stmt.o(6, value.duration);
                }
                if (value.distance == null) {
                    stmt.z(7);
                } else {
                    stmt.o(7, value.distance);
                }
            }
        };
    }

    @Override
    public void insert(final HistoryEntry historyEntry) {
        // h in finally always runs, even if f throws; l is reached only after f returns normally.
        this.database.b();
        this.database.a();
        this.database.g();
        try {
            this.insertionAdapter.f(historyEntry);
            this.database.l();
        } finally {
            this.database.h();
        }
    }

    @Override
    public LiveData<List<HistoryEntry>> observeAll() {
        // SQLite table names ignore case, so this reads the same table the insert writes.
        final l _statement = l.m("SELECT * FROM tbl_altihistory", 0);
        return this.database.e.b(new String[] {"tbl_altihistory"}, false, new Callable<List<HistoryEntry>>() {
            @Override
            public List<HistoryEntry> call() {
                final Cursor _cursor = u.v.r.b.c(database, _statement, false, null);
                try {
                    // Column indices are resolved by name once, before the loop; highestAlitude
                    // keeps the stored column's spelling, so renaming only one side breaks the
                    // lookup.
                    final int _cursorIndexOfId = u.p.c0.a.g(_cursor, "ID");
                    final int _cursorIndexOfTime = u.p.c0.a.g(_cursor, "time");
                    final int _cursorIndexOfDate = u.p.c0.a.g(_cursor, "date");
                    final int _cursorIndexOfLowestAltitude = u.p.c0.a.g(_cursor, "lowestAltitude");
                    final int _cursorIndexOfHighestAlitude = u.p.c0.a.g(_cursor, "highestAlitude");
                    final int _cursorIndexOfDuration = u.p.c0.a.g(_cursor, "duration");
                    final int _cursorIndexOfDistance = u.p.c0.a.g(_cursor, "distance");
                    // Pre-sized to the row count; an empty table yields an empty list, never null.
                    final List<HistoryEntry> _result = new ArrayList<HistoryEntry>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HistoryEntry _item;
                        final String _tmpId;
                        // SQL NULL is kept as Java null rather than read as a string.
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
                        // Arguments follow the same column order as the insert statement.
                        _item = new HistoryEntry(_tmpId,_tmpTime,_tmpDate,_tmpLowestAltitude,_tmpHighestAlitude,_tmpDuration,_tmpDistance);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when building an entry throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // r runs only when this callable is garbage-collected, so the statement outlives
                // every query the LiveData issues.
                _statement.r();
            }
        });
    }
}
