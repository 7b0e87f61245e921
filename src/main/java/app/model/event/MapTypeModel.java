/*
 * Event payload carrying one map type string. Two events compare equal when their strings match,
 * and a null string is accepted.
 */
package app.model.event;

/*
* MapTypeModel.java contains the mapType parameters.
* */
public final class MapTypeModel {

    public String mapType;

    public MapTypeModel(String mapType) {
        this.mapType = mapType;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MapTypeModel) {
                MapTypeModel model = (MapTypeModel) other;
                // Two events whose mapType is null count as equal.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.mapType, model.mapType)) {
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
        String data = this.mapType;

        // With a single field, the hash is just the string's hash, or 0 when it is null.
        return data != null ? data.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MapTypeModel(mapType=");
        b.append(this.mapType);
        b.append(")");
        return b.toString();
    }
}
