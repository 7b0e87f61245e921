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

import u.v.j;
import u.v.k;

/**
 * Builds the schema, checks an existing file against it, and creates the DAO on first use.
 */
public final class TrackerRoomDatabase_Impl extends TrackerRoomDatabase {
    public volatile HistoryDao _trackerDao;

    @Override
    public u.x.a.c d(u.v.c _databaseConfig) {
        final k _openHelper = new k(_databaseConfig, new k.a(1) {
            @Override
            public void a(u.x.a.b _db) {
                // Every column is TEXT NOT NULL, including coordinates, distance and date. Because
                // id uses SQLite AUTOINCREMENT, ids of deleted rows are never reused.
                _db.n("CREATE TABLE IF NOT EXISTS `tbl_tracker_history` (`unit` TEXT NOT NULL, `distance` TEXT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `locList` TEXT NOT NULL, `startLat` TEXT NOT NULL, `startLong` TEXT NOT NULL, `endLat` TEXT NOT NULL, `endLong` TEXT NOT NULL, `time` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.n("CREATE TABLE IF NOT EXISTS `tbl_area_cal_history` (`name` TEXT NOT NULL, `area` TEXT NOT NULL, `pointList` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.n("CREATE TABLE IF NOT EXISTS `tbl_distance_cal_history` (`dist_name` TEXT NOT NULL, `dist_area` TEXT NOT NULL, `pointList` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The hash stored in row 42 is the same string passed first after the callback.
                // The table definitions, that row and that argument must change together.
                _db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a1bf6ae1dac4fe3a0329568bc059c333')");
            }

            @Override
            public void b(u.x.a.b _db) {
                // Drops only the three data tables. room_master_table stays, and the INSERT OR
                // REPLACE in a overwrites its row.
                _db.n("DROP TABLE IF EXISTS `tbl_tracker_history`");
                _db.n("DROP TABLE IF EXISTS `tbl_area_cal_history`");
                _db.n("DROP TABLE IF EXISTS `tbl_distance_cal_history`");
            }

            @Override
            public void c(u.x.a.b _db) {
            }

            @Override
            public void d(u.x.a.b _db) {
                // Field a is assigned before i runs and before each entry of h gets _db. A null h
                // is skipped.
                TrackerRoomDatabase_Impl.this.a = _db;
                TrackerRoomDatabase_Impl.this.i(_db);
                if (TrackerRoomDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = TrackerRoomDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        TrackerRoomDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void e(u.x.a.b _db) {
            }

            @Override
            public void f(u.x.a.b _db) {
                u.v.r.b.a(_db);
            }

            @Override
            public k.b g(u.x.a.b _db) {
                // Expected columns must mirror the CREATE TABLE above exactly; any difference
                // fails this check. Capacity 11 equals the column count. Only id has 1 in the
                // fourth argument, matching its PRIMARY KEY.
                final HashMap<String, u.v.r.c.a> _columnsTblTrackerHistory = new HashMap<String, u.v.r.c.a>(11);
                _columnsTblTrackerHistory.put("unit", new u.v.r.c.a("unit", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("distance", new u.v.r.c.a("distance", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("name", new u.v.r.c.a("name", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("date", new u.v.r.c.a("date", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("locList", new u.v.r.c.a("locList", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("startLat", new u.v.r.c.a("startLat", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("startLong", new u.v.r.c.a("startLong", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("endLat", new u.v.r.c.a("endLat", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("endLong", new u.v.r.c.a("endLong", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("time", new u.v.r.c.a("time", "TEXT", true, 0, null, 1));
                _columnsTblTrackerHistory.put("id", new u.v.r.c.a("id", "INTEGER", true, 1, null, 1));
                final HashSet<u.v.r.c.b> _foreignKeysTblTrackerHistory = new HashSet<u.v.r.c.b>(0);
                final HashSet<u.v.r.c.d> _indicesTblTrackerHistory = new HashSet<u.v.r.c.d>(0);
                final u.v.r.c _infoTblTrackerHistory = new u.v.r.c("tbl_tracker_history", _columnsTblTrackerHistory, _foreignKeysTblTrackerHistory, _indicesTblTrackerHistory);
                final u.v.r.c _existingTblTrackerHistory = u.v.r.c.a(_db, "tbl_tracker_history");
                // Returns on the first table that differs, with expected and found text; the
                // tables after it are not checked.
                if (!_infoTblTrackerHistory.equals(_existingTblTrackerHistory)) {
                    return new k.b(false, "tbl_tracker_history(com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.database.model.TrackerHistory).\n"
                            + " Expected:\n" + _infoTblTrackerHistory + "\n"
                            + " Found:\n" + _existingTblTrackerHistory);
                }
                final HashMap<String, u.v.r.c.a> _columnsTblCalreVikHistory = new HashMap<String, u.v.r.c.a>(4);
                _columnsTblCalreVikHistory.put("name", new u.v.r.c.a("name", "TEXT", true, 0, null, 1));
                _columnsTblCalreVikHistory.put("area", new u.v.r.c.a("area", "TEXT", true, 0, null, 1));
                _columnsTblCalreVikHistory.put("pointList", new u.v.r.c.a("pointList", "TEXT", true, 0, null, 1));
                _columnsTblCalreVikHistory.put("id", new u.v.r.c.a("id", "INTEGER", true, 1, null, 1));
                final HashSet<u.v.r.c.b> _foreignKeysTblCalreVikHistory = new HashSet<u.v.r.c.b>(0);
                final HashSet<u.v.r.c.d> _indicesTblCalreVikHistory = new HashSet<u.v.r.c.d>(0);
                final u.v.r.c _infoTblCalreVikHistory = new u.v.r.c("tbl_area_cal_history", _columnsTblCalreVikHistory, _foreignKeysTblCalreVikHistory, _indicesTblCalreVikHistory);
                final u.v.r.c _existingTblCalreVikHistory = u.v.r.c.a(_db, "tbl_area_cal_history");
                if (!_infoTblCalreVikHistory.equals(_existingTblCalreVikHistory)) {
                    return new k.b(false, "tbl_area_cal_history(com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.database.model.CalreVikHistory).\n"
                            + " Expected:\n" + _infoTblCalreVikHistory + "\n"
                            + " Found:\n" + _existingTblCalreVikHistory);
                }
                final HashMap<String, u.v.r.c.a> _columnsTblDistanceCalHistory = new HashMap<String, u.v.r.c.a>(4);
                _columnsTblDistanceCalHistory.put("dist_name", new u.v.r.c.a("dist_name", "TEXT", true, 0, null, 1));
                _columnsTblDistanceCalHistory.put("dist_area", new u.v.r.c.a("dist_area", "TEXT", true, 0, null, 1));
                _columnsTblDistanceCalHistory.put("pointList", new u.v.r.c.a("pointList", "TEXT", true, 0, null, 1));
                _columnsTblDistanceCalHistory.put("id", new u.v.r.c.a("id", "INTEGER", true, 1, null, 1));
                final HashSet<u.v.r.c.b> _foreignKeysTblDistanceCalHistory = new HashSet<u.v.r.c.b>(0);
                final HashSet<u.v.r.c.d> _indicesTblDistanceCalHistory = new HashSet<u.v.r.c.d>(0);
                final u.v.r.c _infoTblDistanceCalHistory = new u.v.r.c("tbl_distance_cal_history", _columnsTblDistanceCalHistory, _foreignKeysTblDistanceCalHistory, _indicesTblDistanceCalHistory);
                final u.v.r.c _existingTblDistanceCalHistory = u.v.r.c.a(_db, "tbl_distance_cal_history");
                if (!_infoTblDistanceCalHistory.equals(_existingTblDistanceCalHistory)) {
                    return new k.b(false, "tbl_distance_cal_history(com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.database.model.DistanceCalHistory).\n"
                            + " Expected:\n" + _infoTblDistanceCalHistory + "\n"
                            + " Found:\n" + _existingTblDistanceCalHistory);
                }
                return new k.b(true, null);
            }
        }, "a1bf6ae1dac4fe3a0329568bc059c333", "8c889372cfd631d0d898931c3ccee6ff");
        final Context _context = _databaseConfig.b;
        final String _name = _databaseConfig.c;
        // A null context fails here, before any helper is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final u.x.a.c.b _sqliteConfig = new u.x.a.c.b(_context, _name, _openHelper, false);
        final u.x.a.c _helper = _databaseConfig.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public j c() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Lists the three data tables, with no shadow tables or views.
        return new j(this, _shadowTablesMap, _viewTables, "tbl_tracker_history","tbl_area_cal_history","tbl_distance_cal_history");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> e() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // HistoryDao needs no type converters; every column is plain TEXT or INTEGER.
        _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public HistoryDao getTrackerDao() {
        // Double-checked creation. The volatile field lets the unlocked read see a fully built
        // DAO, and the second check under the lock stops two threads from each creating one.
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
