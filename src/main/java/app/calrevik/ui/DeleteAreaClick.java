/*
 * Click handler that deletes one area record. It reads host.viewModel and host.deleteDialog when
 * clicked, not when built, so it acts on whatever the fragment holds at that moment. The record
 * goes to TrackerViewModel.DeleteAreaTask, and the task gets the DAO only through a WeakReference.
 */
package app.calrevik.ui;

import android.view.View;

import java.lang.ref.WeakReference;

import app.history.TrackerViewModel;
import app.tracker.model.CalreVikHistory;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Deletes history, a CalreVikHistory, through the view model's DAO. Any exception ends the click
 * silently.
 */
public final class DeleteAreaClick implements View.OnClickListener {
    final CalreVikHistoryFragment host;

    final CalreVikHistory history;

    @Override
    public final void onClick(View it) {
        // A null host throws on the next line and this catch swallows it, so nothing is deleted or
        // dismissed.
        try {
            TrackerViewModel viewModel = this.host.viewModel;
            if (viewModel != null) {
                CalreVikHistory history = this.history;
                WeakReference reference = new WeakReference<>(viewModel.dao);
                // This has its own catch so the dismissal below still runs when starting the task
                // throws.
                try {
                    // execute takes its inputs as varargs, so the single record travels in a
                    // one-element array.
                    new TrackerViewModel.DeleteAreaTask(reference).execute(new CalreVikHistory[]{history});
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

    public DeleteAreaClick(CalreVikHistoryFragment host, CalreVikHistory history) {
        this.host = host;
        this.history = history;
    }
}
