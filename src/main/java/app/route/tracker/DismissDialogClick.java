/*
 * Click handler that closes the host fragment's deleteDialog, reading the field at click time
 * rather than at construction.
 */
package app.route.tracker;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class DismissDialogClick implements View.OnClickListener {
    final TrackerHistoryFragment host;

    @Override
    public final void onClick(View it) {
        AppCompatDialog dialog = this.host.deleteDialog;
        // When the host holds no dialog, the click does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public DismissDialogClick(TrackerHistoryFragment host) {
        this.host = host;
    }
}
