/*
 * A Room entity whose seven text columns are all set by the constructor. Room can build rows
 * through that constructor because its parameter names match the fields. Every column is non-null,
 * so a missing value has to be given as text before saving. The String id is the primary key and
 * is stored under the column ID. The other columns take their field names.
 */
package app.altimeter.history.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved altimeter session, a row of tbl_Altihistory. Altitudes, duration and distance are kept
 * as the texts the altimeter showed.
 */
@Entity(tableName = "tbl_Altihistory")
public class HistoryEntry {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "ID")
    public String id;

    @NonNull
    public String time;

    @NonNull
    public String date;

    @NonNull
    public String lowestAltitude;

    // The column keeps the stored spelling highestAlitude.
    @NonNull
    @ColumnInfo(name = "highestAlitude")
    public String highestAltitude;

    @NonNull
    public String duration;

    @NonNull
    public String distance;

    public HistoryEntry(@NonNull String id, @NonNull String time, @NonNull String date, @NonNull String lowestAltitude,
                        @NonNull String highestAltitude, @NonNull String duration, @NonNull String distance) {
        this.id = id;
        this.time = time;
        this.date = date;
        this.lowestAltitude = lowestAltitude;
        this.highestAltitude = highestAltitude;
        this.duration = duration;
        this.distance = distance;
    }
}
