package app.location;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

/**
 * Helpers and dialogs for requesting the location permission at runtime.
 */
public abstract class PermissionHelper {

    /**
     * Requests the given permission, showing a rationale dialog first when the system
     * reports that an explanation should be shown to the user.
     *
     * @param activity The activity to request given permission
     * @param requestCode The requestCode with which the permission request is made
     * @param permission The requested permission.
     * @param finishActivity Whether to finish the activity when the rationale dialog is dismissed
     */
    public static void requestLocationPermission(AppCompatActivity activity, int requestCode,
                                                 String permission, boolean finishActivity) {
        // The rationale dialog's OK button makes the request, so the result still arrives in
        // onRequestPermissionsResult with the caller's requestCode.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // Show an explanation to the user asynchronously.
            // After the
            // user sees the explanation, request the permission again.
            Bundle arguments = new Bundle();
            // Keys must match those read in PermissionRationaleDialog.onCreateDialog.
            arguments.putInt("requestCode", requestCode);
            arguments.putBoolean("finish", finishActivity);
            DialogFragment dialog = new PermissionRationaleDialog();
            dialog.setArguments(arguments);
            dialog.show(activity.getSupportFragmentManager(), "dialog");
        } else {
            // Can go ahead and request the permission. Result will be received in onRequestPermissionsResult().
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * This dialog explains the use of the requested feature and its
     * permission.
     */
    public static class PermissionRationaleDialog extends DialogFragment {

        public static final int DEFAULT_REQUEST_CODE = 0;

        /**
         * Reset from the "finish" argument each time the dialog is created.
         */
        public boolean finishOnDismiss = false;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Bundle bundle = getArguments();
            final int requestCode = bundle.getInt("requestCode");
            finishOnDismiss = bundle.getBoolean("finish");

                // Cancel has no handler, so it only dismisses and leaves finishOnDismiss as set.
                return new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.permission_rationale_location)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    requestCode);
                            // OK clears the flag so the dismissal that follows the click doesn't
                            // finish the activity while the request is pending; Cancel or back
                            // keeps it.
                            finishOnDismiss = false;
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Runs after OK, Cancel or back alike, so the flag alone decides.
            if (finishOnDismiss) {
                getActivity().finish();
            }
        }

    }

    /**
     * This dialog informs the user that the permission has been denied
     * and the app feature relying on this permission cannot be used.
     */
    public static class PermissionDeniedDialog extends DialogFragment {

        /**
         * Set in onCreateDialog from the "finish" argument given to newInstance.
         */
        public boolean finishOnDismiss = false;

        /**
         * Use this factory so the "finish" argument is present when onCreateDialog reads it.
         */
        public static PermissionDeniedDialog newInstance(boolean finish) {
            Bundle arguments = new Bundle();
            arguments.putBoolean("finish", finish);

            PermissionDeniedDialog dialog = new PermissionDeniedDialog();
            dialog.setArguments(arguments);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            finishOnDismiss = getArguments().getBoolean("finish");

                return new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.location_permission_denied)
                        .setPositiveButton(android.R.string.ok, null)
                        .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // The toast is shown before finishing so it is still created from a live activity.
            if (finishOnDismiss) {
                Toast.makeText(getActivity(), R.string.permission_required_toast, Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }

    /**
     * Returns whether the given permission appears in the requested permissions and its
     * matching result is {@link PackageManager#PERMISSION_GRANTED}.
     */
    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults,
                                              String permission) {
        // The arrays are read as parallel, and the first matching entry decides. Empty arrays, as
        // after an interrupted request, give false.
        for (int i = 0; i < grantPermissions.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
