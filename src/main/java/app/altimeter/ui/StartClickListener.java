/*
 * Starts a session when the dialog's start button is pressed: it posts a notification, switches
 * the play button to stop, sets the fragment's tracking and recording flags and the shared running
 * flag, hides the stopped container, restarts the timer from zero and closes the dialog.
 */
package app.altimeter.ui;

import android.os.SystemClock;
import android.view.View;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.MyAltimeter.ActivityAltimeter;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

public class StartClickListener implements View.OnClickListener
{

    public final AltimeterFragment altimeterFragment;

    @Override
    public void onClick(View v) {
        try {
            String startTrackingMsg = this.altimeterFragment.getResources().getString(R.string.altiTracker_dialog_started);
            this.altimeterFragment.showNotification(startTrackingMsg);

            this.altimeterFragment.playButton.setTag(R.drawable.stop);
            this.altimeterFragment.playButton.setImageResource(R.drawable.stop);
            this.altimeterFragment.isTracking = true;
            this.altimeterFragment.isRecording = true;
            ActivityAltimeter.altimeterRunning = true;
            this.altimeterFragment.stoppedContainer.setVisibility(View.GONE);
            // Setting the base to the current elapsed time makes the chronometer count from zero.
            this.altimeterFragment.timer.setBase(SystemClock.elapsedRealtime());
            this.altimeterFragment.timer.start();
            // Dismissal comes last, so if an earlier step throws, the catch skips it and the
            // dialog stays open.
            altimeterFragment.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public StartClickListener(AltimeterFragment altimeterFragment) {
        this.altimeterFragment = altimeterFragment;
    }
}
