package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.ads.AdFlags;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.start;

public class SplashScreen extends AppCompatActivity {

    public InterstitialAd interstitialAd;
    private final Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        MobileAds.initialize(this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        interstitialAd.loadAd(requestBuilder.build());

        // After 4000 ms, if isLoaded() returns true, show() is called; otherwise the app goes straight to
        // start and this screen finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(SplashScreen.this, start.class);
                    startActivity(intent);
                    finish();
                }
                // When isLoaded() returned true, the onAdClosed() callback of this listener is the only path from
                // here to start.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(SplashScreen.this, start.class);
                        startActivity(intent);
                        finish();
                    }
                });

            }
        }, 4000);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Traffic_map sets this flag to true on resume. Clearing it here means resuming the splash
        // never shows the app-open ad.
        AdFlags.canShowAppOpen = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        // The listener passed to setAdListener() in the delayed runnable refers to this activity. It is
        // replaced with null before the activity is destroyed, and a runnable still waiting is dropped.
        interstitialAd.setAdListener(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
