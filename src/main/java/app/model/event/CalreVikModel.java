/*
 * Event payload that pairs a CalreVikHistory record with a flag telling whether a calculation is
 * in progress. Both fields take part in equals, hashCode and toString, and the history may be
 * null.
 */
package app.model.event;

import app.tracker.model.CalreVikHistory;

/*
* CalreVikModel.java contains the calreVikHistory,isCalculationProgress parameters.
* */
public final class CalreVikModel {

    public CalreVikHistory calreVikHistory;
    public boolean isCalculationProgress;

    public CalreVikModel(CalreVikHistory calreVikHistory, boolean isCalculationProgress) {
        this.calreVikHistory = calreVikHistory;
        this.isCalculationProgress = isCalculationProgress;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CalreVikModel) {
                CalreVikModel model = (CalreVikModel) other;
                // Intrinsics.areEqual counts two null histories as equal and otherwise calls the
                // history's own equals.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.calreVikHistory, model.calreVikHistory) && this.isCalculationProgress == model.isCalculationProgress) {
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
        CalreVikHistory data = this.calreVikHistory;

        // A null history adds 0. The history hash is multiplied by 31 before the flag's 1 or 0 is
        // added, so a history hash of 5 with the flag true gives 5*31+1 = 156.
        int result = (data != null ? data.hashCode() : 0) * 31;

        return result + (this.isCalculationProgress ? 1 : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("EBCalreVikModel(calreVikHistory=").append(this.calreVikHistory).append(", isCalculationProgress=").append(this.isCalculationProgress).append(")").toString();
    }

}
