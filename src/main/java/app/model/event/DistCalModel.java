/*
 * Event payload that pairs a DistanceCalHistory record with a flag telling whether a distance
 * calculation is in progress. Equality and hashing use both fields, and a null history is allowed.
 */
package app.model.event;

import app.tracker.model.DistanceCalHistory;

/*
* DistCalModel.java contains the distanceCalHistory,isDistCalProgress parameters.
* */
public final class DistCalModel {

    public DistanceCalHistory distanceCalHistory;
    public boolean isDistCalProgress;

    public DistCalModel(DistanceCalHistory distanceCalHistory, boolean isDistCalProgress) {
        this.distanceCalHistory = distanceCalHistory;
        this.isDistCalProgress = isDistCalProgress;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DistCalModel) {
                DistCalModel model = (DistCalModel) other;
                // Two null histories compare equal here, and otherwise the history's equals
                // decides.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.distanceCalHistory, model.distanceCalHistory) && this.isDistCalProgress == model.isDistCalProgress) {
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
        DistanceCalHistory data = this.distanceCalHistory;

        // Same 31-based combination as the other two-field events: a history hash of 2 with the
        // flag false gives 2*31+0 = 62, and a null history gives just the flag value.
        int result = (data != null ? data.hashCode() : 0) * 31;

        return result + (this.isDistCalProgress ? 1 : 0);

    }

    @Override
    public String toString() {
        return new StringBuilder("EBDistCalModel(distanceCalHistory=").append(this.distanceCalHistory).append(", isDistCalProgress=").append(this.isDistCalProgress).append(")").toString();
    }

}
