/*
 * Room database declaring one DAO accessor, getTrackerDao; TrackerRoomDatabase_Impl supplies the
 * schema and DAO.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.database;

import androidx.room.RoomDatabase;

import app.history.HistoryDao;

public abstract class TrackerRoomDatabase extends RoomDatabase {

    public static volatile TrackerRoomDatabase instance;

    public abstract HistoryDao getTrackerDao();
}
