package app.calrevik.ui;

import android.view.View;

import java.lang.ref.WeakReference;

import app.history.TrackerViewModel;
import app.tracker.model.CalreVikHistory;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Deletes routeTask, a CalreVikHistory, through the view model's DAO. Any exception ends the click
 * silently.
 */
public final class SaveRouteHybridClick implements View.OnClickListener {
    final CalreVikHistoryFragment host;

    final CalreVikHistory routeTask;

    @Override
    public final void onClick(View it) {
        try {
            TrackerViewModel mViewModel = this.host.viewModel;
            if (mViewModel != null) {
                CalreVikHistory routeTask = this.routeTask;
                WeakReference reference = new WeakReference<>(mViewModel.dao);
                // This has its own catch so the dismissal below still runs when starting the task
                // throws.
                try {
                    new TrackerViewModel.DeleteAreaTask(reference).execute(new CalreVikHistory[]{routeTask});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits inside the viewModel check, so with a null viewModel the dialog stays
                // open.
                AppCompatDialog dialog = this.host.deleteDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
        }

    }

    public SaveRouteHybridClick(CalreVikHistoryFragment host, CalreVikHistory routeTask) {
        this.host = host;
        this.routeTask = routeTask;
    }
}
