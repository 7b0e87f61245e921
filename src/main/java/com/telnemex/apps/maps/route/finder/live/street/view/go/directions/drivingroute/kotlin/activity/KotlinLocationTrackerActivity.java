/*
 * Hosts a ViewPager of pages from TrackingPagerAdapter under a TabLayout, with a banner ad below
 * them, and intercepts back navigation while tracking is active. onCreate binds tabLayout,
 * viewPager and adView from activity_tracker, installs the adapter, and links tabs and pager in
 * both directions. While the static isTracking flag is true, back and the toolbar up button open a
 * dialog instead of leaving. DialogClickListener handles that dialog's buttons through the dialog
 * field. Otherwise back proceeds as normal. onDestroy dismisses that dialog so it does not outlive
 * the activity.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity;

import android.app.AlertDialog;
import android.graphics.Color;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.pager.TrackingPagerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.tabs.TabLayout;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.ads.AdFlags;

import kotlin.jvm.internal.Intrinsics;

public final class KotlinLocationTrackerActivity extends AppCompatActivity {
   /**
    * Holds the dialog most recently built by onBackPressed. It is replaced on each back press
    * while tracking, read by DialogClickListener and dismissed in onDestroy.
    */
   public AlertDialog dialog;
   public TabLayout tabLayout;
   public TrackingPagerAdapter pagerAdapter;
   public AdView adView;
   public ViewPager viewPager;
   /**
    * Static, so it is shared by every instance and survives activity recreation within the
    * process. This class only reads it.
    */
   public static boolean isTracking = false;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActionBar supportActionBar = this.getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setTitle("Location Tracker");
      }

      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      this.setContentView(R.layout.activity_tracker);
      // setTurnScreenOn exists only from API 27 (O_MR1), so older devices skip this call.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
         this.setTurnScreenOn(true);
      }

      View found = this.findViewById(R.id.tabLayout);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tabLayout)");
      this.tabLayout = (TabLayout)found;
      found = this.findViewById(R.id.viewPager);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.viewPager)");
      this.viewPager = (ViewPager)found;
      // Unlike the two views above, this one is not null-checked. A layout without adView_large
      // leaves adView null, and each ad step below is then skipped.
      this.adView = (AdView)this.findViewById(R.id.adView_large);
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
      TrackingPagerAdapter adapter = new TrackingPagerAdapter(this, fragmentManager, 2);
      this.pagerAdapter = adapter;

      // These checks re-read the fields before each use; the findViewById results were already
      // checked, so they cannot fire here.
      ViewPager pager = this.viewPager;
      if (pager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewPager");
      }

      pager.setAdapter(adapter);
      TabLayout tabs = this.tabLayout;
      if (tabs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
      }

      pager = this.viewPager;
      if (pager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewPager");
      }

      // setupWithViewPager builds the tabs from the adapter's pages. The page-change and
      // tab-selected listeners added next keep pager and tabs in step in each direction.
      tabs.setupWithViewPager(pager);
      pager = this.viewPager;
      if (pager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewPager");
      }

      tabs = this.tabLayout;
      if (tabs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
      }

      // This listener moves the tab indicator when the user swipes between pages.
      TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabs);
      pager.addOnPageChangeListener(pageChangeListener);
      tabs = this.tabLayout;
      if (tabs == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
      }

      // Only selection acts: selecting a tab moves the pager to that tab's position. Reselect and
      // unselect only check that the tab is non-null.
      TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
         public void onTabReselected(TabLayout.Tab tab) {
            Intrinsics.checkNotNullParameter(tab, "tab");
         }

         public void onTabSelected(TabLayout.Tab tab) {
            Intrinsics.checkNotNullParameter(tab, "tab");
            ViewPager currentPager = KotlinLocationTrackerActivity.this.viewPager;
            if (currentPager == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            }

            currentPager.setCurrentItem(tab.getPosition());
         }

         public void onTabUnselected(TabLayout.Tab tab) {
            Intrinsics.checkNotNullParameter(tab, "tab");
         }
      };
      tabs.addOnTabSelectedListener(tabSelectedListener);

      // The first banner request goes out at once when the view exists.
      BaseAdView banner = this.adView;
      if (banner != null) {
         banner.loadAd(new AdRequest.Builder().build());
      }

      AdView bannerView = this.adView;
      if (bannerView != null) {
         // On this callback a new request is sent unless the banner is still loading. Every
         // exception is swallowed, so ad failures never reach the screen.
         bannerView.setAdListener(new AdListener() {
            public void onAdClosed() {
               try {
                  BaseAdView currentBanner = KotlinLocationTrackerActivity.this.adView;
                  Boolean resultValue;
                  if (currentBanner != null) {
                     resultValue = currentBanner.isLoading();
                  } else {
                     resultValue = null;
                  }

                  // resultValue is null only when adView is null. In that case this check throws,
                  // the catch below swallows it, and no reload happens.
                  Intrinsics.checkNotNull(resultValue);
                  if (!resultValue) {
                     currentBanner = KotlinLocationTrackerActivity.this.adView;
                     if (currentBanner != null) {
                        currentBanner.loadAd(new AdRequest.Builder().build());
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
      // Cleared on every resume, so the app-open flag is false whenever this screen comes to the
      // front.
      AdFlags.canShowAppOpen = false;
   }

   public void onBackPressed() {
      // Any exception from building or showing the dialog, or from the default back handling, is
      // swallowed, and the press then does nothing.
      try {
         // When not tracking, the else branch gives the default back behaviour.
         if (isTracking) {
            ViewGroup viewGroup = (ViewGroup)this.findViewById(android.R.id.content);
            // The content view is passed only so layout params resolve; false keeps the view out
            // of that parent, and the dialog attaches it instead.
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_tracking_progress, viewGroup, false);
            Button btnSetting = (Button)view.findViewById(R.id.btn_setting);
            ImageView imgDismiss = (ImageView)view.findViewById(R.id.img_dismiss);
            TextView txtMessage = (TextView)view.findViewById(R.id.message);
            Intrinsics.checkNotNullExpressionValue(txtMessage, "txtMessage");
            txtMessage.setText(this.getResources().getString(R.string.tracking_progress_stop));
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(view);
            // A new dialog is built on each press and stored, so DialogClickListener and onDestroy
            // can dismiss it.
            this.dialog = dialogBuilder.create();
            AlertDialog createdDialog = this.dialog;
            if (createdDialog != null) {
               Window window = createdDialog.getWindow();
               if (window != null) {
                  // Transparent, so only the inflated layout's own background shows.
                  ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                  window.setBackgroundDrawable(colorDrawable);
               }
            }

            createdDialog = this.dialog;
            if (createdDialog != null) {
               createdDialog.show();
            }

            // Listeners are attached after show(). Code 0 selects DialogClickListener's
            // post-then-dismiss path, and code 1 selects its dismiss-only path.
            btnSetting.setOnClickListener(new DialogClickListener(0, this));
            imgDismiss.setOnClickListener(new DialogClickListener(1, this));
         } else {
            super.onBackPressed();
         }

      } catch (Exception ignored) {
      }
   }

   public void onDestroy() {
      // Dismissing before super.onDestroy keeps the dialog window from staying attached to a
      // destroyed activity.
      AlertDialog openDialog = this.dialog;
      if (openDialog != null) {
         openDialog.dismiss();
      }

      super.onDestroy();
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // Every menu item is routed to onBackPressed and reported as handled, including the up arrow
      // enabled in onCreate, so the tracking dialog guards that button too.
      this.onBackPressed();
      return true;
   }
}
