/*
 * Shows the terms screen until the user accepts, and gates the rest of the app on a tick. onCreate
 * reads the isprivacyview flag from the private route_finder preferences. When the flag is already
 * true, it goes straight to SplashScreen and finishes without drawing anything. Otherwise it shows
 * the terms layout, and the checkbox listener keeps termsAccepted in step with the box.
 * getStartedClicked stores the flag and moves on to SplashScreen, so later launches skip this
 * screen. termsClicked and policyClicked each open the same web page in a viewer.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.ads.AdFlags;

public class TermsAndConditionsActivity extends AppCompatActivity {

    public boolean termsAccepted = false;

    /**
     * Wraps the preferences file that holds the acceptance flag. It is created in onCreate, so
     * getStartedClicked relies on onCreate having run first.
     */
    public static class PreferencesHolder {
        public SharedPreferences preferences = null;

        public PreferencesHolder(Context context) {
            this.preferences = context.getSharedPreferences("route_finder", Context.MODE_PRIVATE);
        }
    }

    public PreferencesHolder preferencesHolder;

    public void getStartedClicked(View view) {
        // Nothing happens until the checkbox is ticked.
        if (!termsAccepted) {
            return;
        }
        SharedPreferences.Editor editor = preferencesHolder.preferences.edit();
        editor.putBoolean("isprivacyview", true);
        // commit writes synchronously, so the flag is stored before SplashScreen starts; its
        // boolean result is not checked.
        editor.commit();
        Intent intent = new Intent(this, SplashScreen.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesHolder = new PreferencesHolder(this);
        // The default is false, so a first launch, or one after the app data is cleared, shows the
        // terms.
        if (preferencesHolder.preferences.getBoolean("isprivacyview", false)) {
            Intent intent = new Intent(this, SplashScreen.class);
            startActivity(intent);
            finish();
        } else {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            // This must come before setContentView, since window features cannot be requested once
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.term_and_conditions);

            final Button getStarted = (Button) findViewById(R.id.btn_start);
            CheckBox checkbox = (CheckBox) findViewById(R.id.checkbox);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean buttonChecked) {
                    // termsAccepted tracks the checkbox. The button background switches between the
                    // two drawables to match it.
                    termsAccepted = buttonChecked;

                    getStarted.setBackgroundResource(buttonChecked ? R.drawable.unselected : R.drawable.prime_unselected);

                }
            });


        }
    }

    public void termsClicked(View view) {
        String url = "https://developer.example/privacypolicy.html";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void policyClicked(View view) {
        String url = "https://developer.example/privacypolicy.html";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the app-open ad flag lowered while this screen is in front; Traffic_map is where
        // it is raised again.
        AdFlags.canShowAppOpen = false;
    }
}
