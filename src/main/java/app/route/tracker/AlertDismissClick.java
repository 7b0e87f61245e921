/*
 * Click handler that dismisses the AlertDialog passed to its constructor, whichever view was
 * clicked.
 */
package app.route.tracker;

import android.app.AlertDialog;
import android.view.View;

public final class AlertDismissClick implements View.OnClickListener {
    final AlertDialog dialog;

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }

    public AlertDismissClick(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
