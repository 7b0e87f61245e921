/*
 * Provides the Room implementation of the altimeter history database, which holds one table,
 * tbl_Altihistory, with seven NOT NULL text columns keyed by ID. createOpenHelper wraps a delegate
 * that creates the tables on a new file, checks the schema of an existing one and sets up change
 * tracking on open. That delegate goes into the SupportSQLiteOpenHelper factory taken from the
 * configuration. historyDao hands out a single HistoryDaoImpl per database object, and
 * clearAllTables empties the table and compacts the file.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.MyAltimeter.Database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.altimeter.history.data.HistoryDao;
import app.altimeter.history.data.HistoryDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class AltimeterRoomDatabase_Impl extends AltimeterRoomDatabase {
    /**
     * Volatile so the unlocked read in historyDao never sees a reference whose object is not yet
     * fully built.
     */
    public volatile HistoryDao _historyDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to Delegate is the schema version; the first of the two strings passed after
        // the delegate equals the identity_hash written in createAllTables, so both must change
        // together.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `tbl_Altihistory`");
                if (AltimeterRoomDatabase_Impl.this.mCallbacks != null) {
                    int _size = AltimeterRoomDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AltimeterRoomDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (AltimeterRoomDatabase_Impl.this.mCallbacks != null) {
                    int _size = AltimeterRoomDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AltimeterRoomDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set before the registered callbacks
                // get onOpen, so those callbacks see a ready database.
                AltimeterRoomDatabase_Impl.this.mDatabase = _db;
                AltimeterRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AltimeterRoomDatabase_Impl.this.mCallbacks != null) {
                    int _size = AltimeterRoomDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AltimeterRoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names here must match those in onValidateSchema character for character,
                // highestAlitude included, or every open of an existing file fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_Altihistory` (`ID` TEXT NOT NULL, `time` TEXT NOT NULL, `date` TEXT NOT NULL, `lowestAltitude` TEXT NOT NULL, `highestAlitude` TEXT NOT NULL, `duration` TEXT NOT NULL, `distance` TEXT NOT NULL, PRIMARY KEY(`ID`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b232c828a0273c2db8ef926d7d547d27')");
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(7);
                // The fourth argument is the primary key position: 1 for ID, 0 for each other
                // column, matching PRIMARY KEY(`ID`).
                hashMap.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, 1));
                hashMap.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
                hashMap.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap.put("lowestAltitude", new TableInfo.Column("lowestAltitude", "TEXT", true, 0, null, 1));
                hashMap.put("highestAlitude", new TableInfo.Column("highestAlitude", "TEXT", true, 0, null, 1));
                hashMap.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, 1));
                hashMap.put("distance", new TableInfo.Column("distance", "TEXT", true, 0, null, 1));
                TableInfo expectedInfo = new TableInfo("tbl_Altihistory", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existingInfo = TableInfo.read(_db, "tbl_Altihistory");
                // Compares the expected columns, foreign keys and indices with what is read from
                // the file; any difference returns an invalid result whose message shows both.
                if (expectedInfo.equals(existingInfo)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "tbl_Altihistory(app.altimeter.history.model.HistoryEntry).\n Expected:\n" + expectedInfo + "\n Found:\n" + existingInfo);
            }
        }, "b232c828a0273c2db8ef926d7d547d27", "00fba9b1e2aefce468fb0f8207e5031c");
        Context context = configuration.context;
        String name = configuration.name;
        // Checked after the delegate is built but before any helper exists, so a null context
        // throws IllegalArgumentException and opens nothing.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration sqliteConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
        // The configured factory decides which concrete SQLite helper is used.
        return configuration.sqliteOpenHelperFactory.create(sqliteConfiguration);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, so changes are tracked for tbl_Altihistory alone.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "tbl_Altihistory");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // HistoryDao needs no type converters, since every column is plain TEXT.
        hashMap.put(HistoryDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tbl_Altihistory`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after endTransaction: the full WAL checkpoint writes the delete into the main
            // file, and VACUUM runs only when no outer transaction is still open, as SQLite
            // rejects VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public HistoryDao historyDao() {
        HistoryDao historyDao;
        // Fast path with no lock once the DAO exists.
        if (this._historyDao != null) {
            return this._historyDao;
        }
        synchronized (this) {
            // Checked again under the lock so two threads that both passed the first check create
            // only one HistoryDaoImpl.
            if (this._historyDao == null) {
                this._historyDao = new HistoryDaoImpl(this);
            }
            historyDao = this._historyDao;
        }
        return historyDao;
    }
}
