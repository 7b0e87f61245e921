/*
 * Click handler that deletes one route. It reads host.viewModel and host.deleteDialog when
 * clicked, so it uses whatever the fragment holds at that moment. The route goes to
 * TrackerViewModel.DeleteTrackerTask, and the task reaches the DAO only through a WeakReference.
 */
package app.route.tracker;

import android.view.View;

import java.lang.ref.WeakReference;

import app.history.TrackerViewModel;
import app.tracker.model.TrackerHistory;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Deletes route through the view model's DAO, then dismisses the host's deleteDialog. Any
 * exception ends the click silently.
 */
public final class DeleteRouteClick implements View.OnClickListener {
    final TrackerHistoryFragment host;

    final TrackerHistory route;

    @Override
    public final void onClick(View it) {
        // A null host throws on the next line and this catch swallows it, so nothing is deleted or
        // dismissed.
        try {
            TrackerViewModel mViewModel = this.host.viewModel;
            if (mViewModel != null) {
                WeakReference reference = new WeakReference<>(mViewModel.dao);
                // This has its own catch so the dialog below still closes when starting the task
                // throws.
                try {
                    // execute takes its inputs as varargs, so the single route goes in a
                    // one-element array.
                    new TrackerViewModel.DeleteTrackerTask(reference).execute(new TrackerHistory[]{route});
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

    public DeleteRouteClick(TrackerHistoryFragment host, TrackerHistory route) {
        this.host = host;
        this.route = route;
    }
}
