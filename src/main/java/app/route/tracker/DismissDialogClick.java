package app.route.tracker;

import android.view.View;

import u.b.c.s;

/**
 * Only closes the host's deleteDialog, and does nothing while that field is null.
 */
public final class DismissDialogClick implements View.OnClickListener {
    final TrackerHistoryFragment host;

    @Override
    public final void onClick(View it) {
        s dialog = this.host.deleteDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public DismissDialogClick(TrackerHistoryFragment host) {
        this.host = host;
    }
}
