/*
 * Click handler that deletes one distance record. It reads host.viewModel and host.deleteDialog
 * when clicked, so it acts on whatever the fragment holds at that moment. The record goes to
 * TrackerViewModel.DeleteDistanceTask, and the task gets the DAO only through a WeakReference.
 */
package app.distance;

import android.view.View;

import java.lang.ref.WeakReference;

import app.history.TrackerViewModel;
import app.tracker.model.DistanceCalHistory;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Deletes history, a DistanceCalHistory, through the view model's DAO, then dismisses
 * deleteDialog. Any exception ends the click silently.
 */
public final class DeleteDistanceClick implements View.OnClickListener {
    final DistanceCalHistoryFragment host;

    final DistanceCalHistory history;

    @Override
    public final void onClick(View it) {
        // A null host throws on the next line and this catch swallows it, so nothing is deleted
        // and no dialog closes.
        try {
            TrackerViewModel viewModel = this.host.viewModel;
            if (viewModel != null) {
                DistanceCalHistory history = this.history;
                WeakReference reference = new WeakReference<>(viewModel.dao);
                // This has its own catch so the dialog below still closes when starting the task
                // throws.
                try {
                    // execute takes its inputs as varargs, hence the one-element array.
                    new TrackerViewModel.DeleteDistanceTask(reference).execute(new DistanceCalHistory[]{history});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This runs even when viewModel is null, so the dialog closes without deleting.
            AppCompatDialog dialog = this.host.deleteDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }

    }

    public DeleteDistanceClick(DistanceCalHistoryFragment host, DistanceCalHistory history) {
        this.host = host;
        this.history = history;
    }
}
