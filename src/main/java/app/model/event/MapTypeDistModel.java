/*
 * Event payload carrying one map type string for the distance view. Two events are equal when
 * their strings are equal or both are null.
 */
package app.model.event;

/*
 * MapTypeDistModel.java contains the mapTypeDist parameters.
 * */
public final class MapTypeDistModel {

    public String mapTypeDist;

    public MapTypeDistModel(String mapTypeDist) {
        this.mapTypeDist = mapTypeDist;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MapTypeDistModel) {
                MapTypeDistModel model = (MapTypeDistModel) other;
                // areEqual handles a null mapTypeDist on either side without throwing.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.mapTypeDist, model.mapTypeDist)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String data = this.mapTypeDist;

        // A null string hashes to 0, so every event with no map type gets the same hash.
        return data != null ? data.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MapTypeDistModel(mapTypeDist=");
        b.append(this.mapTypeDist);
        b.append(")");
        return b.toString();
    }
}
