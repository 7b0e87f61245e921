package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.example.apps.maps.route.finder.live.street.view.go.directions.drivingroute.state.ResumeState;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.start;

import j.c.b.a.a.b;
import j.c.b.c.a.e;
import j.c.b.c.a.l;

import u.b.c.j_2;

public class SplashScreen extends j_2 {

    public l interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        b.f(this, null);
        interstitialAd = new l(this);
        interstitialAd.d(getString(R.string.admob_interstitial_id));
        l ad = interstitialAd;
        e.a requestBuilder = new e.a();
        ad.b(new e(requestBuilder));

        // After 4000 ms, if a() returns true, f() is called; otherwise the app goes straight to
        // start and this screen finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.a()) {
                    interstitialAd.f();
                } else {
                    Intent intent = new Intent(SplashScreen.this, start.class);
                    startActivity(intent);
                    finish();
                }
                // When a() returned true, the l() callback of this listener is the only path from
                // here to start.
                interstitialAd.c(new j.c.b.c.a.b() {
                    @Override
                    public void l() {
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
        // never counts as returning after a start.
        ResumeState.resumedAfterStart = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        // The listener passed to c() in the delayed runnable refers to this activity. It is
        // replaced with null before the activity is destroyed.
        interstitialAd.c(null);
        super.onDestroy();
    }
}
