package app.distance;

import android.view.View;

import java.lang.ref.WeakReference;

import app.history.TrackerViewModel;
import app.tracker.model.DistanceCalHistory;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Deletes routeTask, a DistanceCalHistory, through the view model's DAO, then dismisses
 * deleteDialog. Any exception ends the click silently.
 */
public final class SaveRoutePlainClick implements View.OnClickListener {
    final DistanceCalHistoryFragment host;

    final DistanceCalHistory routeTask;

    @Override
    public final void onClick(View it) {
        try {
            TrackerViewModel mViewModel = this.host.viewModel;
            if (mViewModel != null) {
                DistanceCalHistory routeTask = this.routeTask;
                WeakReference reference = new WeakReference<>(mViewModel.dao);
                // This has its own catch so the dialog below still closes when starting the task
                // throws.
                try {
                    new TrackerViewModel.DeleteDistanceTask(reference).execute(new DistanceCalHistory[]{routeTask});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This runs even when viewModel is null, so the dialog closes without saving.
            AppCompatDialog dialog = this.host.deleteDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }

    }

    public SaveRoutePlainClick(DistanceCalHistoryFragment host, DistanceCalHistory routeTask) {
        this.host = host;
        this.routeTask = routeTask;
    }
}
