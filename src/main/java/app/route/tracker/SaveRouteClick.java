package app.route.tracker;

import android.view.View;

import java.lang.ref.WeakReference;

import app.history.TrackerViewModel;
import app.tracker.model.TrackerHistory;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Deletes routeTask through the view model's DAO, then dismisses the host's deleteDialog. Any
 * exception ends the click silently.
 */
public final class SaveRouteClick implements View.OnClickListener {
    final TrackerHistoryFragment host;

    final TrackerHistory routeTask;

    @Override
    public final void onClick(View it) {
        try {
            TrackerViewModel mViewModel = this.host.viewModel;
            if (mViewModel != null) {
                TrackerHistory routeTask = this.routeTask;
                WeakReference reference = new WeakReference<>(mViewModel.dao);
                // This has its own catch so the dialog below still closes when starting the task
                // throws.
                try {
                    new TrackerViewModel.DeleteTrackerTask(reference).execute(new TrackerHistory[]{routeTask});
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

    public SaveRouteClick(TrackerHistoryFragment host, TrackerHistory routeTask) {
        this.host = host;
        this.routeTask = routeTask;
    }
}
