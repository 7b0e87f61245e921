package app.route.tracker;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;

import app.history.TrackerViewModel;
import app.tracker.model.TrackerHistory;

/**
 * Sends the input's current text and mode to UpdateNameTask, then always dismisses the dialog.
 */
public final class SearchTextClick implements View.OnClickListener {
    final TrackerHistoryFragment host;

    final EditText input;

    final int mode;

    final AlertDialog dialog;

    @Override
    public final void onClick(View it) {
        TrackerViewModel mViewModel = this.host.viewModel;
        if (mViewModel != null && mViewModel != null) {
            String s = this.input.getText().toString();
            int i = this.mode;
            WeakReference reference = new WeakReference<>(mViewModel.dao);
            // A failure to start the task is printed, not rethrown, so the dismissal below still
            // runs.
            try {
                // No records are passed; the text and mode travel in the constructor.
                new TrackerViewModel.UpdateNameTask(reference, s, i).execute(new TrackerHistory[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.dialog.dismiss();
    }

    public SearchTextClick(TrackerHistoryFragment host, EditText input, int mode, AlertDialog dialog) {
        this.host = host;
        this.input = input;
        this.mode = mode;
        this.dialog = dialog;
    }
}
