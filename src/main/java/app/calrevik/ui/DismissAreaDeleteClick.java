/*
 * Reads host.deleteDialog when clicked rather than when built, so it closes whichever dialog the
 * host holds at that moment. Nothing is deleted on this path.
 */
package app.calrevik.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Only closes the host's deleteDialog, and does nothing while that field is null.
 */
public final class DismissAreaDeleteClick implements View.OnClickListener {
    final CalreVikHistoryFragment host;

    @Override
    public final void onClick(View it) {
        AppCompatDialog dialog = this.host.deleteDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public DismissAreaDeleteClick(CalreVikHistoryFragment host) {
        this.host = host;
    }
}
