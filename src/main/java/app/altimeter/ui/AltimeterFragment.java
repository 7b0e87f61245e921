/*
 * Shows live altitude, barometric pressure and satellite count, and records timed altitude
 * sessions into history. Location fixes arrive in onLocationChanged, which keeps running highest
 * and lowest altitudes and, while isRecording, drives the chart and a speed readout; pressure
 * readings and satellite status update their own text views. The play button opens a dialog whose
 * StartClickListener sets isTracking, isRecording and the shared
 * ActivityAltimeter.altimeterRunning flag; pressing stop, or pausing while a session runs, calls
 * saveAndReset, which stores a HistoryEntry and clears the display. Location updates are requested
 * in onResume and removed in onPause and onStop, so fixes come only while the screen is visible,
 * and isActive gates them further.
 */
package app.altimeter.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.MyAltimeter.ActivityAltimeter;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.altimeter.views.ExaChartView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.altimeter.history.data.AltimeterHistoryViewModel;
import app.altimeter.history.model.HistoryEntry;

public class AltimeterFragment extends Fragment
        implements LocationListener, GpsStatus.Listener, SensorEventListener
 {

    /**
     * Previous fix altitude. It is NaN until the first fix, which sets both highest and lowest.
     */
    public double lastAltitude = Double.NaN;

    /**
     * Running maximum altitude in metres; onLocationChanged shows it in two text views and
     * saveAndReset stores it with one decimal.
     */
    public double highestAltitude = 0;

    /**
     * Running minimum altitude in metres; it is not reset between sessions by saveAndReset.
     */
    public double lowestAltitude = 0;


    /**
     * Holds the start dialog so StartClickListener, CancelClickListener and onDestroy can dismiss
     * it.
     */
    public AlertDialog dialog = null;
    public LocationManager locationManager;

    public NotificationCompat.Builder notificationBuilder;
    public Notification notification;
    public NotificationManager notificationManager;


    /**
     * Result of registering the pressure listener; onSensorChanged shows "-" instead of a reading
     * when it is false.
     */
    public boolean hasPressureSensor;


    /**
     * While true, onLocationChanged also updates the chart and the speed text.
     */
    public boolean isRecording = false;
    /**
     * Marks a started session; onResume turns recording back on when it is still set.
     */
    public boolean isTracking = false;
    /**
     * Gate for onLocationChanged: cleared in onPause and set again in onResume, so fixes that
     * arrive while paused are dropped.
     */
    public boolean isActive = true;

    /**
     * Latest pressure reading, which Android reports in hPa for this sensor type.
     */
    public float pressure;


    public SensorManager sensorManager;
    public Chronometer timer;
    public TextView distanceText, altitudeText, currentAltitudeText, lowestAltitudeText, highestAltitudeText, satelliteText;
    public TextView pressureText;


    public ImageView  playButton;

    /**
     * Passed to the chart on every recorded fix; it must stay a LinkedList because
     * onLocationChanged casts it to one.
     */
    public List<Integer> chartScales;
    public ExaChartView chartView;

    /**
     * Shown when no session runs, hidden by StartClickListener when one starts.
     */
    public LinearLayout stoppedContainer;



    public final void showNotification(String contentText) {
        try {
            if (getActivity() != null) {
                // The channel id must match the one created below on Android O and later, or the
                // notification has no channel there.
                notificationBuilder = new NotificationCompat.Builder(getActivity(), "CHANNEL_ID");
                notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The id of the channel.
                    String id = "CHANNEL_ID";
                    // The user-visible name of the channel.
                    CharSequence name = "Notification";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    // Creating a channel that already exists is allowed, so calling this on every
                    // notification is harmless.
                    NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                    // Configure the notification channel.
                    notificationManager.createNotificationChannel(mChannel);
                }
                notificationBuilder.setOngoing(false);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                notificationBuilder.setContentTitle("Gps Route Finder");

                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(contentText);
                this.notificationBuilder.setStyle(style);
                this.notificationBuilder.setContentText(contentText);
                this.notificationBuilder.setAutoCancel(true);
                this.notificationBuilder.setOnlyAlertOnce(true);
                notification = notificationBuilder.build();


                // Cancelling and re-posting under the same id replaces the previous message rather
                // than stacking notifications.
                notificationManager.cancel(259);
                notificationManager.notify(259, notification);
            }

        }catch (Exception e){
            // Failures here are only printed, so a missing notification never interrupts starting
            // or stopping a session.
            e.printStackTrace();
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();

        // Everything needing the activity is set up only when the fragment is attached; otherwise
        // locationManager, sensorManager and historyViewModel stay null.
        if (getActivity() != null) {
            isActive = true;
            locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);


        chartScales = new LinkedList(Arrays.asList(new Integer[] {
                Integer.valueOf(425),
                Integer.valueOf(400),
                Integer.valueOf(375) }));
        // If the permission is missing, the satellite count is added later by
        // onRequestPermissionsResult when the user grants it.
        if (ContextCompat.checkSelfPermission(ActivityAltimeter.activeContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The GpsStatus calls throw from target SDK 31; GnssStatus gives the same count.
            registerSatelliteCount();
        } else {
            locationManager.addGpsStatusListener(this);

        }

         sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            // registerListener returns false when the listener cannot be registered, and that
            // result becomes hasPressureSensor.
            hasPressureSensor = sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_NORMAL);

            ViewModelProvider provider = new ViewModelProvider(this);
            // Scoped to this fragment, so this is a different instance from the activity-scoped
            // one HistoryFragment uses; saveAndReset only needs its dao.
            historyViewModel = provider.get(AltimeterHistoryViewModel.class);

        }

        if (rootView != null) {

            timer = rootView.findViewById(R.id.txt_time);
            distanceText = rootView.findViewById(R.id.txt_distance);
            playButton = rootView.findViewById(R.id.btn_play);
            ImageView stopButton = rootView.findViewById(R.id.btn_stop);
            altitudeText = rootView.findViewById(R.id.txt_altitude);
            lowestAltitudeText = rootView.findViewById(R.id.txt_lowest_altitude);

            highestAltitudeText = rootView.findViewById(R.id.txt_highest_altitude);

            currentAltitudeText = rootView.findViewById(R.id.txt_current_altitude);

            satelliteText = rootView.findViewById(R.id.txt_satellite);

            pressureText = rootView.findViewById(R.id.txt_elevation);
            chartView = rootView.findViewById(R.id.list_row_history_session_chart_view);
            stoppedContainer = rootView.findViewById(R.id.status_activity_stopped_premium_container);

            // The tag holds the current drawable id and serves as the button's state: play means
            // idle, stop means a session is running.
            playButton.setTag(R.drawable.play);
            playButton.setImageResource(R.drawable.play);

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Idle: open the start dialog; StartClickListener switches the tag to stop
                    // once the user confirms.
                    if (playButton.getTag().equals(R.drawable.play)){
                        String trackerMsg = getResources().getString(R.string.alti_tracker_foreground);
                        String trackText = getResources().getString(R.string.start_alti_text);
                        creatingTrackingDialog(trackerMsg,trackText);

                    }else if (playButton.getTag().equals(R.drawable.stop)){



                        // Stopping clears the flags and the shared running flag before
                        // saveAndReset stores the session.
                        showNotification(getResources().getString(R.string.altiTracker_dialog_finished));
                        isTracking = false;
                        playButton.setTag(R.drawable.play);
                        playButton.setImageResource(R.drawable.play);
                        ActivityAltimeter.altimeterRunning=false;
                        saveAndReset();

                    }
                }
            });



        }
    }



    public void creatingTrackingDialog(String trackerMsg, String trackText) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            View dialogView = getLayoutInflater().inflate(R.layout.tracking_foreground_dialog, null);
            Button trackStart = dialogView.findViewById(R.id.foreTrackStart);
            ImageView foreDismiss = dialogView.findViewById(R.id.foreDismiss);
            TextView textView = dialogView.findViewById(R.id.trackerTextView);

            textView.setText(trackerMsg);
            trackStart.setText(trackText);
            builder.setView(dialogView);

            dialog = builder.create();
            // The dialog window gets a transparent background, so only the inflated layout is
            // drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            // Both listeners hold the fragment so they can reach the dialog, play button, timer
            // and flags.
            trackStart.setOnClickListener(new StartClickListener(AltimeterFragment.this));

           foreDismiss.setOnClickListener(new CancelClickListener(AltimeterFragment.this));
        }catch (Exception e){

            Log.i("__rr", "out"+e);
        }

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up later in onActivityCreated through getView().
        return inflater.inflate(R.layout.fragment_meter, container, false);

    }

    @Override
    public void onDestroy() {

        try {
            isTracking = false;
            isActive  = true;
            // Mirrors the branch used to register, so only the listener or callback that was added
            // is removed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                locationManager.removeGpsStatusListener(this);
            } else if (gnssStatusCallback != null) {
                locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
            }
            // All cleanup sits in one try, so super.onDestroy still runs if, for example,
            // locationManager is null.
            locationManager.removeUpdates(this);
            sensorManager.unregisterListener(this);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        try {

            Log.i("checkLocUpdate", "onLocationChanged: altitude = " + "onPause() ");

            // Clearing isActive first makes any fix still in flight be ignored.
            isActive = false;
            locationManager.removeUpdates(this);


            // A running session is ended and saved when the fragment pauses, so leaving the screen
            // finishes the recording.
            if (ActivityAltimeter.altimeterRunning) {

                showNotification(getResources().getString(R.string.altiTracker_dialog_finished));
                saveAndReset();
                isTracking = false;
                ActivityAltimeter.altimeterRunning = false;
                playButton.setTag(R.drawable.play);
                playButton.setImageResource(R.drawable.play);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    public void saveAndReset() {
        // Date and time use the default locale's digits; only the altitudes below are forced to
        // Locale.US.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        String id = UUID.randomUUID().toString();

        // Altitudes use %.1f with a decimal point whatever the locale, as the history parses them.
        // distanceText is stored as shown, e.g. "12 km/h" while recording or "0m" after a reset.
        HistoryEntry entry = new HistoryEntry(id, time,date, String.format(Locale.US, "%.1f", new Object[]{this.lowestAltitude}), String.format(Locale.US, "%.1f", new Object[]{this.highestAltitude}), this.timer.getText().toString(), this.distanceText.getText().toString());
        // The insert task receives the dao only through a weak reference.
        WeakReference dao = new WeakReference(this.historyViewModel.dao);

        try {
            AltimeterHistoryViewModel.InsertHistoryTask task = new AltimeterHistoryViewModel.InsertHistoryTask(dao);
            // The insert runs on the task's own thread; the toast below is shown whether or not
            // starting it throws.
            task.execute(new HistoryEntry[]{entry});
        } catch (Exception e) {
            e.printStackTrace();
        }

        Toast.makeText(this.getActivity(), "History Saved", Toast.LENGTH_SHORT).show();
        this.isRecording = false;
        clearChartView(chartView);


        isTracking = false;

        // Showing this container marks the idle state again until StartClickListener hides it.
        stoppedContainer.setVisibility(View.VISIBLE);
        timer.stop();
        timer.setText("00:00");
        distanceText.setText("0m");
    }




    @Override
    public void onGpsStatusChanged(int event) {

        // Counts every satellite in the status, not only those used in the fix.
        int satelliteCount = 0;


        if (getActivity() != null) {
            // Without the permission the status cannot be read, so it asks again and skips this
            // update.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                return;
            } else {
                GpsStatus gpsStatus = locationManager.getGpsStatus(null);
                if (gpsStatus != null) {
                    Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
                    Iterator<GpsSatellite> sat = satellites.iterator();

                    while (sat.hasNext()) {
                        GpsSatellite gpsSatellite = sat.next();
                        String satelliteInfo = "Satellite" + satelliteCount + ": " +
                                gpsSatellite.getPrn() + "," +
                                gpsSatellite.usedInFix() + "," +
                                gpsSatellite.getSnr() + "," +
                                gpsSatellite.getAzimuth() + "," +
                                gpsSatellite.getElevation() + "\n\n";
                        Log.d("SATELLITE", satelliteInfo);

                        satelliteCount++;
                        // The text is set on each pass, so it ends at the total; with no
                        // satellites it keeps its previous value.
                        satelliteText.setText(String.valueOf(satelliteCount));
                    }
                }
            }
        }
    }



    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    /**
     * Ignored unless isActive or when the fix has no altitude. Highest and lowest are the running
     * extremes since the first fix: fixes 100, 90, 95 give highest 100 and lowest 90.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void onLocationChanged(Location location) {
        Log.i("checkLocUpdate", "onLocationChanged: altitude = " +"Running Positive ");

        // Only fixes that carry an altitude count; fixes from other providers may lack one.
        if (isActive && location.hasAltitude()) {
            double altitude = location.getAltitude();
            Log.i("checkLocUpdate", "onLocationChanged: altitude = " + altitude);
            // The NaN test seeds both extremes on the first fix: a first fix of 120 with highest
            // and lowest at 0 sets highest through the comparison and lowest only through the NaN
            // case.
            if (altitude > highestAltitude || Double.isNaN(lastAltitude)) {
                highestAltitude = altitude;
            }
            if (altitude < lowestAltitude || Double.isNaN(lastAltitude)) {
                lowestAltitude = altitude;
            }

            lastAltitude = altitude;
            // These use the default locale, so the decimal separator shown may differ from the one
            // stored in history.
            currentAltitudeText.setText(String.format("%.1f", altitude));
            lowestAltitudeText.setText(String.format("%.1f", lowestAltitude));
            highestAltitudeText.setText(String.format("%.1f", highestAltitude));

            // The main altitude readout shows the session maximum, not the current value.
            altitudeText.setText(String.format("%.1f", highestAltitude));


            if (isRecording) {

                // Re-applies the chart's own top and bottom points before new values and range are
                // set.
                chartView.setAltitudeBounds(this.chartView.getTopPoint(), chartView.getBottomPoint());
                this.chartView.setAltitudeValues((LinkedList<Integer>) this.chartScales);
                // Pick the chart range from the current altitude; above 720 it grows in steps of 360
                if (altitude <= 60.0D) {
                    this.chartView.setNumberOfFragments(60);
                    this.chartView.setRange(60);
                } else if (altitude <= 180.0D) {
                    this.chartView.setNumberOfFragments(180);
                    this.chartView.setRange(180);
                } else if (altitude <= 360.0D) {
                    this.chartView.setNumberOfFragments(360);
                    this.chartView.setRange(360);
                } else if (altitude <= 720.0D) {
                    this.chartView.setNumberOfFragments(720);
                    this.chartView.setRange(720);
                } else {
                    // Example: altitude 1000 goes 720, then 1080, which is not below 1000, so
                    // fragments and range are 1080.
                    int nbFragments = 720;

                    while (nbFragments < altitude) {
                        nbFragments += 360;
                    }

                    this.chartView.setNumberOfFragments(nbFragments);
                    this.chartView.setRange(nbFragments);
                }

                this.chartView.setUnit(0);

                // m/s to km/h
                int speed = (int) (3600 * location.getSpeed() / 1000);

                // The distance view holds a speed while recording, and saveAndReset stores that
                // text as the session's distance.
                distanceText.setText(speed + " km/h");
            }
        }
    }


    @Override
    public void onProviderDisabled(String provider) {}


    @Override
    public void onProviderEnabled(String provider) {
    }


    @Override
    public void onSensorChanged(SensorEvent event) {

        if (this.hasPressureSensor) {
            // Only pressure events are used; any other sensor type is ignored.
            if (event.sensor.getType() != Sensor.TYPE_PRESSURE) return;
            pressure = event.values[0];
            Log.i("Baro"," Pressure "+pressure);
            pressureText.setText( String.format("%.1f", pressure));


        }else {
            pressureText.setText("-");
        }

    }


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Repeats the removal from onPause; onResume requests updates again.
        locationManager.removeUpdates(this);
        Log.i("checkLocUpdate", "onLocationChanged: altitude = " + "onStop() ");

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() != null) {
                Log.i("checkLocUpdate", "onLocationChanged: altitude = " + "onResume() ");
                isActive = true;


                try {

                    int hasLocationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                    if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                        // The permission result goes to onRequestPermissionsResult, which only
                        // adds satellite status; location updates start on the next onResume.
                        requestPermissions(
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                0);
                    } else {
                        boolean connected = false;

                        ConnectivityManager connectivityManager = (ConnectivityManager) ActivityAltimeter.activeContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // Any active network counts as connected, whatever its state.
                        if (networkInfo != null) {
                            connected = true;
                        }

                        if (connected) {
                            // With a network, both GPS and network providers feed this fragment
                            // with no time or distance limit.
                            setLocationUpdates(true);

                        } else {
                            // Without a network, fall back to GPS updates alone
                            try {

                                int hasPermission = ContextCompat.checkSelfPermission(ActivityAltimeter.activeContext, Manifest.permission.ACCESS_FINE_LOCATION);
                                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                                    // Updates every 1 s or 50 m come to this fragment. If the
                                    // request throws, the catch shows "GPS not Found".
                                    locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER,
                                            1000L, //Min time in milliseconds to post updates to the Handler
                                            50F, //Distance in meters
                                            this);

                                }
                            } catch (Exception e) {
                                Toast.makeText(ActivityAltimeter.activeContext, "GPS not Found", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "GPS not Found : " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

                // A session still marked as tracking resumes chart and speed updates.
                if (isTracking) {
                    isRecording = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }




    // Registers for GPS and network location updates, or removes them
       public final void setLocationUpdates(boolean enable) {
        // With enable true and permission granted, both providers are registered with zero minimum
        // time and distance and the method returns; otherwise, including after a permission
        // request, it falls through to removeUpdates.
        try {
            if (enable) {
                boolean gpsEnabled = false;
                boolean networkEnabled = false;
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                int hasPermission=ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            0L, //Min time in milliseconds to post updates to the Handler
                            (float) 0.0, //Distance in meters
                            this);
                    // Network fixes may lack altitude; onLocationChanged then ignores them.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, this);
                    return;

                } else {
                    // Runtime permission requests exist only from Android M; below it the
                    // permission is granted at install.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                    }
                }
            }

            locationManager.removeUpdates(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void registerSatelliteCount() {
        // Kept in a field so onDestroy can unregister it and onRequestPermissionsResult does not
        // register a second one.
        gnssStatusCallback = new GnssStatus.Callback() {
            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                // getSatelliteCount counts every satellite in the status, matching the older path
                // that counts all satellites listed.
                satelliteText.setText(String.valueOf(status.getSatelliteCount()));
            }
        };
        locationManager.registerGnssStatusCallback(gnssStatusCallback);
    }

    /**
     * A grant of the permission asked for in onActivityCreated adds the satellite count, which
     * onActivityCreated could not add without it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is cancelled, so the length check keeps index 0
        // from failing.
        if (gnssStatusCallback == null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                registerSatelliteCount();
            } else {
                locationManager.addGpsStatusListener(this);
            }
        }
    }

    private void clearChartView(ExaChartView chartView) {
        // Clears the chart after a session is saved so the next one starts empty.
        chartView.reset();
    }

    /**
     * Set in onActivityCreated; saveAndReset passes its dao to the insert task.
     */
    public AltimeterHistoryViewModel historyViewModel;

    /**
     * Null until registerSatelliteCount runs, which happens only on Android N and later.
     */
    public GnssStatus.Callback gnssStatusCallback;
}
