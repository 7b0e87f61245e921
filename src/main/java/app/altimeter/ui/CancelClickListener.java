/*
 * Closes the start dialog without starting a session by dismissing the dialog field the fragment
 * set when showing it.
 */
package app.altimeter.ui;

import android.view.View;

public class CancelClickListener implements View.OnClickListener
{

    public final AltimeterFragment altimeterFragment;

    @Override
    public void onClick(View v) {
        try {
            // Any failure, such as a null dialog, is only printed.
            this.altimeterFragment.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public CancelClickListener(AltimeterFragment altimeterFragment) {
        this.altimeterFragment = altimeterFragment;
    }
}
