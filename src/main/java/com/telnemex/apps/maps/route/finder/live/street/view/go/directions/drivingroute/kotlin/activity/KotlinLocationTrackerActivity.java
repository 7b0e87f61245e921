package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.pager.TrackingPagerAdapter;
import app.util.AppState;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

import j.c.b.c.a.b;
import j.c.b.c.a.e;
import j.c.b.c.a.i;
import j.c.b.c.g.a.hk2;
import j.c.b.c.g.a.qi2;

import java.util.ArrayList;

import u.b.c.j_2;
import u.m.b.z_2;

import x.f.b.c;

/**
 * Screen with two tabbed pages. While isTracking is set, back and menu actions ask the user to
 * confirm instead of leaving.
 */
public final class KotlinLocationTrackerActivity extends j_2 {
   public AlertDialog dialog;
   public TabLayout tabLayout;
   public TrackingPagerAdapter pagerAdapter;
   public AdView adView;
   public ViewPager viewPager;
   /**
    * Static, so it is shared by every instance of this screen and survives recreation.
    * onBackPressed reads it to choose between the confirmation dialog and a normal back.
    */
   public static boolean isTracking = false;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      u.b.c.a supportActionBar = this.getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.o("Location Tracker");
      }

      u.b.c.a actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.m(true);
      }

      this.setContentView(R.layout.activity_tracker);
      // setTurnScreenOn exists only from API 27, so older devices skip it.
      if (Build.VERSION.SDK_INT >= 27) {
         this.setTurnScreenOn(true);
      }

      View found = this.findViewById(R.id.tabLayout);
      c.d(found, "findViewById(R.id.tabLayout)");
      this.tabLayout = (TabLayout)found;
      found = this.findViewById(R.id.viewPager);
      c.d(found, "findViewById(R.id.viewPager)");
      this.viewPager = (ViewPager)found;
      this.adView = (AdView)this.findViewById(R.id.adView_large);
      z_2 fragmentManager = this.getSupportFragmentManager();
      c.d(fragmentManager, "supportFragmentManager");
      TrackingPagerAdapter adapter = new TrackingPagerAdapter(this, fragmentManager, 2);
      this.pagerAdapter = adapter;

      ViewPager pager = this.viewPager;
      if (pager == null) {
         c.j("viewPager");
      }

      pager.setAdapter(adapter);
      TabLayout tabs = this.tabLayout;
      if (tabs == null) {
         c.j("tabLayout");
      }

      pager = this.viewPager;
      if (pager == null) {
         c.j("viewPager");
      }

      tabs.setupWithViewPager(pager);
      pager = this.viewPager;
      if (pager == null) {
         c.j("viewPager");
      }

      tabs = this.tabLayout;
      if (tabs == null) {
         c.j("tabLayout");
      }

      // This listener moves the tab indicator when the user swipes between pages. The list is
      // created here if it is still null, so the add below cannot fail on a fresh pager.
      TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabs);
      if (pager.V == null) {
         pager.V = new ArrayList<>();
      }

      pager.V.add(pageChangeListener);
      tabs = this.tabLayout;
      if (tabs == null) {
         c.j("tabLayout");
      }

      // Only the callback that calls setCurrentItem acts: picking a tab moves the pager to that
      // tab's position. The other two callbacks leave the tab alone.
      TabLayout.d tabSelectedListener = new TabLayout.d() {
         public void a(TabLayout.Tab tab) {
            c.e(tab, "tab");
         }

         public void c(TabLayout.Tab tab) {
            c.e(tab, "tab");
            ViewPager currentPager = KotlinLocationTrackerActivity.this.viewPager;
            if (currentPager == null) {
               c.j("viewPager");
            }

            currentPager.setCurrentItem(tab.d);
         }

         public void b(TabLayout.Tab tab) {
            c.e(tab, "tab");
         }
      };
      // The contains check means a listener that is already registered is never added a second
      // time.
      if (!tabs.K.contains(tabSelectedListener)) {
         tabs.K.add(tabSelectedListener);
      }

      // The first banner request is made before the listener exists, so the listener only handles
      // later callbacks.
      i banner = this.adView;
      if (banner != null) {
         banner.a(new e(new e.a()));
      }

      AdView bannerView = this.adView;
      if (bannerView != null) {
         // On this callback a new request is sent unless the banner's remote query returns true.
         // If the remote call throws, the result falls back to false, which also triggers a
         // reload. Every exception is swallowed, so ad failures never reach the screen.
         bannerView.setAdListener(new b() {
            public void l() {
               try {
                  i currentBanner = KotlinLocationTrackerActivity.this.adView;
                  Boolean resultValue;
                  if (currentBanner != null) {
                     hk2 adManager = currentBanner.e;
                     adManager.getClass();
                     boolean result;
                     try {
                        if (false) {
                           throw (RemoteException) null;
                        }
                        qi2 remoteAd = adManager.h;
                        result = false;
                        if (remoteAd != null) {
                           result = remoteAd.C();
                        }
                     } catch (RemoteException remoteException) {
                        j.c.b.c.c.a.R2("#007 Could not call remote method.", remoteException);
                        result = false;
                     }

                     resultValue = result;
                  } else {
                     resultValue = null;
                  }

                  // A null banner leaves resultValue null, so no reload can happen on that path.
                  c.c(resultValue);
                  if (!resultValue) {
                     currentBanner = KotlinLocationTrackerActivity.this.adView;
                     if (currentBanner != null) {
                        currentBanner.a(new e(new e.a()));
                     }
                  }

               } catch (Exception ignored) {
               }
            }
         });
      }
   }

   public void onResume() {
      super.onResume();
      AppState.resumeFlag = false;
   }

   /**
    * While tracking, back shows a stop-tracking confirmation instead of finishing. Any exception
    * is swallowed, which leaves the screen open. The dialog is kept in a field so the click
    * handler and onDestroy can dismiss it.
    */
   public void onBackPressed() {
      try {
         if (isTracking) {
            ViewGroup viewGroup = (ViewGroup)this.findViewById(android.R.id.content);
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_tracking_progress, viewGroup, false);
            Button btnSetting = (Button)view.findViewById(R.id.btn_setting);
            ImageView imgDismiss = (ImageView)view.findViewById(R.id.img_dismiss);
            TextView txtMessage = (TextView)view.findViewById(R.id.message);
            c.d(txtMessage, "txtMessage");
            txtMessage.setText(this.getResources().getString(R.string.tracking_progress_stop));
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(view);
            this.dialog = dialogBuilder.create();
            AlertDialog createdDialog = this.dialog;
            if (createdDialog != null) {
               Window window = createdDialog.getWindow();
               if (window != null) {
                  // A color value of 0 is fully transparent, so only the inflated layout's own
                  // background shows.
                  ColorDrawable colorDrawable = new ColorDrawable(0);
                  window.setBackgroundDrawable(colorDrawable);
               }
            }

            createdDialog = this.dialog;
            if (createdDialog != null) {
               createdDialog.show();
            }

            // The code given to each handler picks its action: 0 for the settings button, 1 for
            // the dismiss icon.
            btnSetting.setOnClickListener(new DialogClickListener(0, this));
            imgDismiss.setOnClickListener(new DialogClickListener(1, this));
         } else {
            super.onBackPressed();
         }

      } catch (Exception ignored) {
      }
   }

   /**
    * The dialog is dismissed before destruction so its window is not leaked past the activity.
    */
   public void onDestroy() {
      AlertDialog openDialog = this.dialog;
      if (openDialog != null) {
         if (openDialog != null) {
            openDialog.dismiss();
         }
      }

      super.onDestroy();
   }

   /**
    * Every menu item is treated as back, so tracking also blocks leaving through the toolbar.
    */
   public boolean onOptionsItemSelected(MenuItem item) {
      c.e(item, "item");
      this.onBackPressed();
      return true;
   }
}
