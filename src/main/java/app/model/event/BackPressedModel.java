/*
 * Event payload with a single flag telling whether back was pressed, given value equality so any
 * two events with the same flag compare equal.
 */
package app.model.event;

/*
 * BackPressedModel.java contains the isBackPressed parameter.
 * */
public final class BackPressedModel {

    public boolean isBackPressed;

    public BackPressedModel(boolean isBackPressed) {
        this.isBackPressed = isBackPressed;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BackPressedModel) {
                BackPressedModel model = (BackPressedModel) other;
                if (this.isBackPressed == model.isBackPressed) {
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
        // The hash is 1 for true and 0 for false, which stays consistent with equals because
        // equals compares only the flag.
        return this.isBackPressed ? 1 : 0;
    }

    @Override
    public String toString() {
        return new StringBuilder("EBBackPressed(isEBBackPressed=").append(this.isBackPressed).append(")").toString();
    }

}
