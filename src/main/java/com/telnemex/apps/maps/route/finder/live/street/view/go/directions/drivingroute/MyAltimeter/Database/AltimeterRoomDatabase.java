package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.MyAltimeter.Database;

import androidx.room.RoomDatabase;

import app.altimeter.history.data.HistoryDao;

/**
 * Room database for altimeter history. instance is volatile, so an assigned instance is seen by
 * all threads.
 */
public abstract class AltimeterRoomDatabase extends RoomDatabase {
    public static volatile AltimeterRoomDatabase instance;

    public abstract HistoryDao historyDao();
}
