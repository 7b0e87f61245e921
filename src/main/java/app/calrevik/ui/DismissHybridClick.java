package app.calrevik.ui;

import android.view.View;

import u.b.c.s;

/**
 * Only closes the host's deleteDialog, and does nothing while that field is null.
 */
public final class DismissHybridClick implements View.OnClickListener {
    final CalreVikHistoryFragment host;

    @Override
    public final void onClick(View it) {
        s dialog = this.host.deleteDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public DismissHybridClick(CalreVikHistoryFragment host) {
        this.host = host;
    }
}
