/*
 * Each row of the units dialog gets its own instance with a fixed unit code. On click it reads the
 * fragment's current distance and converts it by a constant factor. It then writes "Distance: "
 * plus the formatted label into distanceText and closes the units dialog.
 */
package app.distance;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.text.DecimalFormat;

/**
 * Handles one row of the distance units dialog. Codes 0-4 show the measured distance (kept in
 * metres) in metres, kilometres, feet, yards or miles, then close the dialog; code 5 only closes it.
 */
public final class UnitDialogClickListener implements View.OnClickListener {
    public final int unit;
    public final DistanceMapFragment fragment;

    public UnitDialogClickListener(int unit, DistanceMapFragment fragment) {
        this.unit = unit;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // This is read when clicked, so the label matches the distance at tap time. For example
        // 5000 m gives 5 km, 16404.2 ft, 5468.05 yd or 3.107 mi.
        double metres = fragment.getDistance();
        String label;
        switch (unit) {
            case 0:
                label = format(metres) + " m";
                break;
            case 1:
                label = format(metres / 1000.0) + " km";
                break;
            case 2:
                label = format(metres * 3.28084) + " ft";
                break;
            case 3:
                label = format(metres * 1.09361) + " yd";
                break;
            case 4:
                label = format(metres / 1609.344) + " mi";
                break;
            default:
                label = null;
                break;
        }
        TextView distanceText = fragment.distanceText;
        // Any code outside 0-4, not only 5, leaves the text unchanged, and so does a null
        // distanceText. The dialog still closes.
        if (label != null && distanceText != null) {
            distanceText.setText("Distance: " + label);
        }
        AppCompatDialog dialog = fragment.getUnitsDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // Same pattern as the distance shown by DistanceMapFragment: at most three fraction digits.
    private static String format(double value) {
        return new DecimalFormat("##.###").format(value);
    }
}
