/*
 * Rename handler for one route row. On click it reads host.viewModel at that moment and takes the
 * EditText's text as the new name. It then starts TrackerViewModel.UpdateNameTask with the DAO
 * wrapped in a WeakReference.
 */
package app.route.tracker;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;

import app.history.TrackerViewModel;
import app.tracker.model.TrackerHistory;

/**
 * Sends the input's current text and row id to UpdateNameTask, then always dismisses the dialog.
 */
public final class RenameRouteClick implements View.OnClickListener {
    final TrackerHistoryFragment host;

    final EditText input;

    final int rowId;

    final AlertDialog dialog;

    @Override
    public final void onClick(View it) {
        TrackerViewModel mViewModel = this.host.viewModel;
        if (mViewModel != null) {
            // The text is taken exactly as typed, and an empty or blank entry is sent too, since
            // nothing here checks it.
            String name = this.input.getText().toString();
            WeakReference reference = new WeakReference<>(mViewModel.dao);
            // A failure to start the task is printed, not rethrown, so the dismissal below still
            // runs.
            try {
                // No records are passed; the text and row id travel in the constructor.
                new TrackerViewModel.UpdateNameTask(reference, name, rowId).execute(new TrackerHistory[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.dialog.dismiss();
    }

    /**
     * rowId selects the row that UpdateNameTask renames, and dialog is the one closed after every
     * click.
     */
    public RenameRouteClick(TrackerHistoryFragment host, EditText input, int rowId, AlertDialog dialog) {
        this.host = host;
        this.input = input;
        this.rowId = rowId;
        this.dialog = dialog;
    }
}
