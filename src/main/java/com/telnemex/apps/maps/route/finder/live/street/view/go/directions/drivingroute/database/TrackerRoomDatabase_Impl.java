/*
 * Room database implementation for three history tables: tracker routes, area calculations and
 * distance calculations. createOpenHelper wraps a RoomOpenHelper delegate at schema version 1 that
 * creates the tables and a master row holding an identity hash, checks on open that each table's
 * columns match the expected shape, and hands that callback to the configuration's SQLite helper
 * factory. The invalidation tracker watches the same three tables, clearAllTables empties them in
 * one transaction and then compacts the file, and getTrackerDao builds a single HistoryDaoImpl
 * lazily.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.database;

import android.content.Context;

import app.history.HistoryDao;
import app.history.HistoryDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class TrackerRoomDatabase_Impl extends TrackerRoomDatabase {
    /**
     * volatile so the double-checked locking in getTrackerDao publishes a fully built DAO to other
     * threads.
     */
    public volatile HistoryDao _trackerDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _databaseConfig) {
        // The 1 is the schema version; RoomOpenHelper compares it with the stored version to
        // choose between the create, open and migration paths.
        final SupportSQLiteOpenHelper.Callback _openHelper = new RoomOpenHelper(_databaseConfig, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every data column is TEXT NOT NULL, coordinates and distance included, so an
                // insert with a null field fails; AUTOINCREMENT keeps ids from being reused after
                // deletes.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_tracker_history` (`unit` TEXT NOT NULL, `distance` TEXT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `locList` TEXT NOT NULL, `startLat` TEXT NOT NULL, `startLong` TEXT NOT NULL, `endLat` TEXT NOT NULL, `endLong` TEXT NOT NULL, `time` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_area_cal_history` (`name` TEXT NOT NULL, `area` TEXT NOT NULL, `pointList` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_distance_cal_history` (`dist_name` TEXT NOT NULL, `dist_area` TEXT NOT NULL, `pointList` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The master table holds one row at id 42 with the identity hash; the first hash
                // string passed to RoomOpenHelper below must match it, so both change together
                // whenever the schema changes.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a1bf6ae1dac4fe3a0329568bc059c333')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the three data tables. room_master_table stays, and the INSERT OR
                // REPLACE in createAllTables overwrites its row.
                _db.execSQL("DROP TABLE IF EXISTS `tbl_tracker_history`");
                _db.execSQL("DROP TABLE IF EXISTS `tbl_area_cal_history`");
                _db.execSQL("DROP TABLE IF EXISTS `tbl_distance_cal_history`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before internalInitInvalidationTracker runs and before each
                // entry of mCallbacks gets _db. A null mCallbacks is skipped.
                TrackerRoomDatabase_Impl.this.mDatabase = _db;
                TrackerRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (TrackerRoomDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = TrackerRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        TrackerRoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step; no FTS tables are declared here, so this only
                // removes sync triggers that may already exist.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape of tbl_tracker_history: each Column takes name, type, not-null
                // flag, primary key position (1 only for id) and default value (none); the map
                // capacity matches the eleven columns.
                final HashMap<String, TableInfo.Column> _columnsTblTrackerHistory = new HashMap<String, TableInfo.Column>(11);
                _columnsTblTrackerHistory.put("unit", new TableInfo.Column("unit", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("distance", new TableInfo.Column("distance", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("locList", new TableInfo.Column("locList", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("startLat", new TableInfo.Column("startLat", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("startLong", new TableInfo.Column("startLong", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("endLat", new TableInfo.Column("endLat", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("endLong", new TableInfo.Column("endLong", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTblTrackerHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTblTrackerHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTblTrackerHistory = new TableInfo("tbl_tracker_history", _columnsTblTrackerHistory, _foreignKeysTblTrackerHistory, _indicesTblTrackerHistory);
                // TableInfo.read loads the schema actually on disk, and equals compares columns,
                // foreign keys and indices, none of the latter two being declared here.
                final TableInfo _existingTblTrackerHistory = TableInfo.read(_db, "tbl_tracker_history");
                if (!_infoTblTrackerHistory.equals(_existingTblTrackerHistory)) {
                    // The first mismatching table ends the check; Room reports this message, with
                    // both descriptions, and refuses to open the database.
                    return new RoomOpenHelper.ValidationResult(false, "tbl_tracker_history(app.tracker.model.TrackerHistory).\n"
                            + " Expected:\n" + _infoTblTrackerHistory + "\n"
                            + " Found:\n" + _existingTblTrackerHistory);
                }
                // Same check for tbl_area_cal_history with four columns: name, area, pointList and
                // id.
                final HashMap<String, TableInfo.Column> _columnsTblCalreVikHistory = new HashMap<String, TableInfo.Column>(4);
                _columnsTblCalreVikHistory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsTblCalreVikHistory.put("area", new TableInfo.Column("area", "TEXT", true, 0, null, 1));
                _columnsTblCalreVikHistory.put("pointList", new TableInfo.Column("pointList", "TEXT", true, 0, null, 1));
                _columnsTblCalreVikHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTblCalreVikHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTblCalreVikHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTblCalreVikHistory = new TableInfo("tbl_area_cal_history", _columnsTblCalreVikHistory, _foreignKeysTblCalreVikHistory, _indicesTblCalreVikHistory);
                final TableInfo _existingTblCalreVikHistory = TableInfo.read(_db, "tbl_area_cal_history");
                if (!_infoTblCalreVikHistory.equals(_existingTblCalreVikHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "tbl_area_cal_history(app.tracker.model.CalreVikHistory).\n"
                            + " Expected:\n" + _infoTblCalreVikHistory + "\n"
                            + " Found:\n" + _existingTblCalreVikHistory);
                }
                // And for tbl_distance_cal_history, whose columns carry dist_ prefixes; all three
                // tables must pass before validation succeeds.
                final HashMap<String, TableInfo.Column> _columnsTblDistanceCalHistory = new HashMap<String, TableInfo.Column>(4);
                _columnsTblDistanceCalHistory.put("dist_name", new TableInfo.Column("dist_name", "TEXT", true, 0, null, 1));
                _columnsTblDistanceCalHistory.put("dist_area", new TableInfo.Column("dist_area", "TEXT", true, 0, null, 1));
                _columnsTblDistanceCalHistory.put("pointList", new TableInfo.Column("pointList", "TEXT", true, 0, null, 1));
                _columnsTblDistanceCalHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTblDistanceCalHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTblDistanceCalHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTblDistanceCalHistory = new TableInfo("tbl_distance_cal_history", _columnsTblDistanceCalHistory, _foreignKeysTblDistanceCalHistory, _indicesTblDistanceCalHistory);
                final TableInfo _existingTblDistanceCalHistory = TableInfo.read(_db, "tbl_distance_cal_history");
                if (!_infoTblDistanceCalHistory.equals(_existingTblDistanceCalHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "tbl_distance_cal_history(app.tracker.model.DistanceCalHistory).\n"
                            + " Expected:\n" + _infoTblDistanceCalHistory + "\n"
                            + " Found:\n" + _existingTblDistanceCalHistory);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a1bf6ae1dac4fe3a0329568bc059c333", "8c889372cfd631d0d898931c3ccee6ff");
        final Context _context = _databaseConfig.context;
        final String _name = _databaseConfig.name;
        // A null context stops here with IllegalArgumentException before any helper is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The database name and this callback go into the configuration, and the factory chosen in
        // _databaseConfig builds the helper, so the create, open and validation logic above runs
        // whenever that helper opens the file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelper).build();
        final SupportSQLiteOpenHelper _helper = _databaseConfig.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps are empty and only the three named
        // tables are tracked for change notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbl_tracker_history","tbl_area_cal_history","tbl_distance_cal_history");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // HistoryDao is registered with an empty list, meaning it needs no type converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread unless main-thread queries are allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes commit together or not at all. A plain DELETE keeps the
            // AUTOINCREMENT counters, so new ids continue past the old highest.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tbl_tracker_history`");
            _db.execSQL("DELETE FROM `tbl_area_cal_history`");
            _db.execSQL("DELETE FROM `tbl_distance_cal_history`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally releases it even when a DELETE throws; the
            // checkpoint and VACUUM below run in either case.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log into the main file first, and its
            // cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an enclosing
            // transaction is still open; otherwise it rebuilds the file and returns freed pages.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public HistoryDao getTrackerDao() {
        // The fast path reads the volatile field without a lock; the second null check inside
        // synchronized makes sure only one HistoryDaoImpl is created when threads race.
        if (_trackerDao != null) {
            return _trackerDao;
        } else {
            synchronized(this) {
                if(_trackerDao == null) {
                    _trackerDao = new HistoryDaoImpl(this);
                }
                return _trackerDao;
            }
        }
    }
}
