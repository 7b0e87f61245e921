package app.distance;

import android.view.View;

import u.b.c.s;

/**
 * Only closes the host's deleteDialog, and does nothing while that field is null.
 */
public final class DismissPlainClick implements View.OnClickListener {
    final DistanceCalHistoryFragment host;

    @Override
    public final void onClick(View it) {
        s dialog = this.host.deleteDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public DismissPlainClick(DistanceCalHistoryFragment host) {
        this.host = host;
    }
}
