/*
 * One listener class serves two buttons, and mode, fixed at construction, picks the action.
 * target.dialog is read when clicked, so the dialog shown at that moment is the one closed.
 */
package app.calrevik.ui;

import android.view.View;

/**
 * Mode 0 enables location and then closes the dialog; mode 1 only closes it. target must be an
 * AreaMeasureFragment.
 */
public final class LocationNotFoundClickListener implements View.OnClickListener {

    // selects which of the merged click handlers runs
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Both steps share one try, so a failure in enableMyLocation skips the dismissal.
                try {
                    ((AreaMeasureFragment) target).enableMyLocation();
                    if (((AreaMeasureFragment) target).dialog != null) {
                        ((AreaMeasureFragment) target).dialog.dismiss();
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;

            case 1:
                // This cast is outside any try, so a target that is not an AreaMeasureFragment
                // throws ClassCastException to the caller. Mode 0 swallows the same failure.
                androidx.appcompat.app.AppCompatDialog dialog = ((AreaMeasureFragment) target).dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;

            default:
                // Any other mode throws a NullPointerException.
                throw null;
        }
    }

    /**
     * Nothing checks mode or target here, so a bad value only shows up on the first click.
     */
    public LocationNotFoundClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
