/*
 * Reads host.deleteDialog when clicked, not when built, so it closes whichever dialog the host
 * holds at that moment. Nothing is deleted on this path.
 */
package app.distance;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Only closes the host's deleteDialog, and does nothing while that field is null.
 */
public final class DismissDistanceDeleteClick implements View.OnClickListener {
    final DistanceCalHistoryFragment host;

    @Override
    public final void onClick(View it) {
        AppCompatDialog dialog = this.host.deleteDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public DismissDistanceDeleteClick(DistanceCalHistoryFragment host) {
        this.host = host;
    }
}
