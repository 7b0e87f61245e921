/*
 * Implements the history data access interface on a Room database with three tables: tracker
 * sessions, distance calculations and area calculations. The constructor builds one insertion
 * adapter and one deletion adapter per table, plus a shared rename statement. Every write method
 * reuses these inside its own transaction, and only after checking it is not on the main thread.
 * Each read method returns LiveData that re-runs its SELECT whenever its table is written. It maps
 * every cursor row into a model object and turns stored point-list strings back into LatLng lists
 * with LatLngListConverter.
 */
package app.history;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.LatLngListConverter;
import app.tracker.model.CalreVikHistory;
import app.tracker.model.DistanceCalHistory;
import app.tracker.model.TrackerHistory;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * All fields are final and assigned once in the constructor, so the class keeps no other state
 * between calls.
 */
public final class HistoryDaoImpl implements HistoryDao {
  /**
   * Database that every adapter, statement and query below runs against; write transactions and
   * the invalidation tracker behind the LiveData reads both come from it.
   */
  public final RoomDatabase __db;

  /**
   * Writes one tracker row per call; its bind indexes must follow the column list in its INSERT
   * text.
   */
  public final EntityInsertionAdapter<TrackerHistory> __insertionAdapterOfTrackerHistory;

  public final EntityInsertionAdapter<CalreVikHistory> __insertionAdapterOfCalreVikHistory;

  public final EntityInsertionAdapter<DistanceCalHistory> __insertionAdapterOfDistanceCalHistory;

  /**
   * Deletes tracker rows by id alone; the other fields of the passed object are never read.
   */
  public final EntityDeletionOrUpdateAdapter<TrackerHistory> __deletionAdapterOfTrackerHistory;

  public final EntityDeletionOrUpdateAdapter<DistanceCalHistory> __deletionAdapterOfDistanceCalHistory;

  public final EntityDeletionOrUpdateAdapter<CalreVikHistory> __deletionAdapterOfCalreVikHistory;

  /**
   * One reusable UPDATE statement for renaming trackers, acquired and released around each call of
   * updateTrackerName.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateTrackerName;

  /**
   * Builds every adapter and the shared statement up front, so each write method below only binds
   * values and executes.
   */
  public HistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackerHistory = new EntityInsertionAdapter<TrackerHistory>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 10 take the ten text columns in the listed order, and placeholder 11
        // takes the id. nullif(?, 0) stores NULL instead of an id of 0, so a new object with id 0
        // is not written with a literal key of 0. OR ABORT makes a constraint conflict, such as a
        // duplicate key, fail the statement and throw.
        return "INSERT OR ABORT INTO `tbl_tracker_history` (`unit`,`distance`,`name`,`date`,`locList`,`startLat`,`startLong`,`endLat`,`endLong`,`time`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackerHistory value) {
        // Each String field is bound as SQL NULL when it is null, because bindString does not
        // accept null; the same pattern repeats for every text column below.
        if (value.unit == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.unit);
        }
        if (value.distance == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.distance);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.date == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.date);
        }
        final String _tmp;
        // The whole location list is stored as one string produced by
        // LatLngListConverter.fromList; a null string from the converter is stored as NULL.
        _tmp = LatLngListConverter.fromList(value.locationList);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.startLat == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.startLat);
        }
        if (value.startLong == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.startLong);
        }
        if (value.endLat == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.endLat);
        }
        if (value.endLong == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.endLong);
        }
        if (value.time == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.time);
        }
        // The id is a primitive int, so it needs no null check. For example, an id of 0 binds 0
        // and nullif turns it into NULL, while an id of 7 is inserted as 7.
        stmt.bindLong(11, value.id);
      }
    };
    this.__insertionAdapterOfCalreVikHistory = new EntityInsertionAdapter<CalreVikHistory>(__db) {
      @Override
      public String createQuery() {
        // Uses the same id rule as the tracker insert: an id of 0 becomes NULL through nullif, and
        // any other id is inserted as given.
        return "INSERT OR ABORT INTO `tbl_area_cal_history` (`name`,`area`,`pointList`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalreVikHistory value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.area == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.area);
        }
        final String _tmp;
        _tmp = LatLngListConverter.fromList(value.pointList);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.id);
      }
    };
    this.__insertionAdapterOfDistanceCalHistory = new EntityInsertionAdapter<DistanceCalHistory>(__db) {
      @Override
      public String createQuery() {
        // The DistanceCalHistory name goes to column dist_name and its length field to column
        // dist_area. getDistanceHistory reads those same two columns back into the same fields, so
        // renaming either column means changing both places.
        return "INSERT OR ABORT INTO `tbl_distance_cal_history` (`dist_name`,`dist_area`,`pointList`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DistanceCalHistory value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.length == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.length);
        }
        final String _tmp;
        // The point list is serialized the same way as in the other two inserts, so all three
        // tables share one stored format that LatLngListConverter.toList reads back.
        _tmp = LatLngListConverter.fromList(value.pointList);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.id);
      }
    };
    this.__deletionAdapterOfTrackerHistory = new EntityDeletionOrUpdateAdapter<TrackerHistory>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only; deleting an object whose id has no row changes nothing and raises no
        // error.
        return "DELETE FROM `tbl_tracker_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackerHistory value) {
        // Only the id is bound, so the object passed to deleteTracker needs nothing but the right
        // id, such as one read back from getTrackerHistory.
        stmt.bindLong(1, value.id);
      }
    };
    // Applies the same id-only delete to the distance table.
    this.__deletionAdapterOfDistanceCalHistory = new EntityDeletionOrUpdateAdapter<DistanceCalHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tbl_distance_cal_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DistanceCalHistory value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Applies the same id-only delete to the area table.
    this.__deletionAdapterOfCalreVikHistory = new EntityDeletionOrUpdateAdapter<CalreVikHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tbl_area_cal_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalreVikHistory value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateTrackerName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new name and placeholder 2 is the row id; updateTrackerName binds
        // them in that order.
        final String _query = "UPDATE tbl_tracker_history SET name =? WHERE id =?";
        return _query;
      }
    };
  }

  @Override
  public void insertTracker(final TrackerHistory trackerHistory) {
    // Rejects a call from inside a suspending transaction, and then one from the main thread,
    // before any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    // The insert runs in a transaction. If it throws, setTransactionSuccessful is skipped and
    // endTransaction in the finally block rolls the write back.
    __db.beginTransaction();
    try {
      // With OR ABORT, a conflicting row makes this call throw, so the transaction is never marked
      // successful.
      __insertionAdapterOfTrackerHistory.insert(trackerHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTracker(final TrackerHistory trackerHistory) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle runs the id-only DELETE. Its returned row count is ignored here, so the caller
      // cannot tell whether a row was removed.
      __deletionAdapterOfTrackerHistory.handle(trackerHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the values before entering the transaction, and checks the main thread only after
   * binding. Whatever happens, the finally block ends the transaction before releasing the
   * statement.
   */
  @Override
  public void updateTrackerName(String name, int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTrackerName.acquire();
    int _argIndex = 1;
    // A null name binds NULL, which clears the stored name of the matching row.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Updates every row whose id matches. A missing id affects zero rows and is not reported.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Hand the shared statement back so it can be reused
      __preparedStmtOfUpdateTrackerName.release(_stmt);
    }
  }

  @Override
  public LiveData<List<TrackerHistory>> getTrackerHistory() {
    final String _sql = "SELECT * FROM tbl_tracker_history";
    // The query has no parameters, so it is acquired with zero argument slots. The same object is
    // reused each time the callable below runs again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches only tbl_tracker_history, so any insert, delete or rename on that table
    // makes it run call() again and emit a fresh full list. The false flag means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_tracker_history"}, false, new Callable<List<TrackerHistory>>() {
      @Override
      public List<TrackerHistory> call() throws Exception {
        // An empty table gives an empty cursor, so the loop adds nothing and an empty list is
        // returned.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop.
          // getColumnIndexOrThrow throws if a column is missing, for example if locList were
          // renamed in the table but not here.
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfLocationList = CursorUtil.getColumnIndexOrThrow(_cursor, "locList");
          final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
          final int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
          final int _cursorIndexOfEndLat = CursorUtil.getColumnIndexOrThrow(_cursor, "endLat");
          final int _cursorIndexOfEndLong = CursorUtil.getColumnIndexOrThrow(_cursor, "endLong");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is sized to the row count up front, so adding rows never has to grow it.
          final List<TrackerHistory> _result = new ArrayList<TrackerHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrackerHistory _item;
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final String _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final List<LatLng> _tmpLocationList;
            // The location column is read as a raw string, with NULL kept as null, and passed to
            // LatLngListConverter.toList, the reverse of the fromList call used on insert.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLocationList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLocationList);
            }
            _tmpLocationList = LatLngListConverter.toList(_tmp);
            final String _tmpStartLat;
            if (_cursor.isNull(_cursorIndexOfStartLat)) {
              _tmpStartLat = null;
            } else {
              _tmpStartLat = _cursor.getString(_cursorIndexOfStartLat);
            }
            final String _tmpStartLong;
            if (_cursor.isNull(_cursorIndexOfStartLong)) {
              _tmpStartLong = null;
            } else {
              _tmpStartLong = _cursor.getString(_cursorIndexOfStartLong);
            }
            final String _tmpEndLat;
            if (_cursor.isNull(_cursorIndexOfEndLat)) {
              _tmpEndLat = null;
            } else {
              _tmpEndLat = _cursor.getString(_cursorIndexOfEndLat);
            }
            final String _tmpEndLong;
            if (_cursor.isNull(_cursorIndexOfEndLong)) {
              _tmpEndLong = null;
            } else {
              _tmpEndLong = _cursor.getString(_cursorIndexOfEndLong);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final int _tmpId;
            // The id is read as an int, matching the int id bound by the insert adapter.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // Argument order must follow the TrackerHistory constructor. Several neighbouring
            // arguments are Strings, so swapping two would still compile but silently mix up the
            // fields.
            _item = new TrackerHistory(_tmpUnit,_tmpDistance,_tmpName,_tmpDate,_tmpLocationList,_tmpStartLat,_tmpStartLong,_tmpEndLat,_tmpEndLong,_tmpTime,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The shared query object is released only when this callable is finalized, because the
        // LiveData may run the query again at any time while the callable is alive.
        _statement.release();
      }
    });
  }

  /**
   * Uses the same guarded, transactional insert as insertTracker, but against the distance table.
   */
  @Override
  public void insertDistance(final DistanceCalHistory distanceHistory) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDistanceCalHistory.insert(distanceHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same guarded, id-only delete as deleteTracker, but against tbl_distance_cal_history.
   */
  @Override
  public void deleteDistance(final DistanceCalHistory distanceHistory) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDistanceCalHistory.handle(distanceHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DistanceCalHistory>> getDistanceHistory() {
    final String _sql = "SELECT * FROM tbl_distance_cal_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs only when tbl_distance_cal_history changes; writes to the other two tables do not
    // trigger it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_distance_cal_history"}, false, new Callable<List<DistanceCalHistory>>() {
      @Override
      public List<DistanceCalHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "dist_name");
          // Column dist_area is read into the length value, mirroring how the insert adapter
          // stores length in that column.
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "dist_area");
          final int _cursorIndexOfPointList = CursorUtil.getColumnIndexOrThrow(_cursor, "pointList");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<DistanceCalHistory> _result = new ArrayList<DistanceCalHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DistanceCalHistory _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getString(_cursorIndexOfLength);
            }
            final List<LatLng> _tmpPointList;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPointList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPointList);
            }
            // The pointList string is decoded with the same converter the insert used, so a list
            // saved here reads back in the same order.
            _tmpPointList = LatLngListConverter.toList(_tmp);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // The DistanceCalHistory constructor takes name, length, points and id in that order,
            // which matches the insert's column order.
            _item = new DistanceCalHistory(_tmpName,_tmpLength,_tmpPointList,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Uses the same guarded, transactional insert as insertTracker, but against
   * tbl_area_cal_history.
   */
  @Override
  public void insertArea(final CalreVikHistory areaHistory) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCalreVikHistory.insert(areaHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same guarded, id-only delete as the other two tables.
   */
  @Override
  public void deleteArea(final CalreVikHistory areaHistory) {
    __db.assertNotSuspendingTransaction();
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCalreVikHistory.handle(areaHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CalreVikHistory>> getAreaHistory() {
    final String _sql = "SELECT * FROM tbl_area_cal_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only tbl_area_cal_history, so inserts and deletes of area entries make it emit a new
    // full list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_area_cal_history"}, false, new Callable<List<CalreVikHistory>>() {
      @Override
      public List<CalreVikHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Unlike the distance table, this table uses the plain column names name and area.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
          final int _cursorIndexOfPointList = CursorUtil.getColumnIndexOrThrow(_cursor, "pointList");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<CalreVikHistory> _result = new ArrayList<CalreVikHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CalreVikHistory _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpArea;
            if (_cursor.isNull(_cursorIndexOfArea)) {
              _tmpArea = null;
            } else {
              _tmpArea = _cursor.getString(_cursorIndexOfArea);
            }
            final List<LatLng> _tmpPointList;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPointList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPointList);
            }
            // Uses the same point-list decoding as the other two reads.
            _tmpPointList = LatLngListConverter.toList(_tmp);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // Argument order must match the CalreVikHistory constructor: name, area, points, id.
            _item = new CalreVikHistory(_tmpName,_tmpArea,_tmpPointList,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query object is released when the callable is finalized, as in the other two reads.
        _statement.release();
      }
    });
  }
}
