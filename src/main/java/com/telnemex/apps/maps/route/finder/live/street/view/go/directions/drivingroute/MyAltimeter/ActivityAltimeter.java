/*
 * Hosts the altimeter history screen, where a tab strip and a ViewPager are linked so that
 * choosing a tab or swiping a page keeps both on the same page. Two static fields carry state
 * outside the instance: altimeterRunning decides what the back action does, and activeContext
 * points at the live screen. While altimeterRunning is true, back or the up arrow opens a confirm
 * dialog instead of leaving. Confirming stops the first AltimeterFragment found, saves and resets
 * it, opens the start screen and finishes this activity.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.MyAltimeter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.ads.AdFlags;
import app.altimeter.history.ui.HistoryPagerAdapter;
import app.altimeter.ui.AltimeterFragment;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.start;

import java.util.List;

public class ActivityAltimeter extends AppCompatActivity {

    /**
     * Read by onBackPressed to pick between the confirm dialog and the plain back action; within
     * this class it is only ever cleared, in the OK handler.
     */
    public static boolean altimeterRunning = false;
    public static Context activeContext = null;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public HistoryPagerAdapter pagerAdapter;

    /**
     * Built once in onCreate and reused for every confirm dialog; each back press gives it a newly
     * inflated view before create().
     */
    public AlertDialog.Builder dialogBuilder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a theme that supplies an action bar; the up arrow it enables reaches
        // onOptionsItemSelected, which routes to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_altimeter);

        // setTurnScreenOn exists only from API 27 (O_MR1), so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
        }

        // Held statically so other classes can reach the current screen. Each create replaces it,
        // and onDestroy clears it.
        activeContext = ActivityAltimeter.this;
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tabLayout);
        // Builds the tabs from the adapter's pages and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);

        dialogBuilder = new AlertDialog.Builder(ActivityAltimeter.this);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab also moves the pager, the same as a first selection.
                viewPager.setCurrentItem(tab.getPosition());
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this instance, so a newer instance created before
        // this one is destroyed keeps its reference.
        if (activeContext == this) {
            activeContext = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen shows no app-open ad. This class never sets the flag back.
        AdFlags.canShowAppOpen = false;
    }

    @Override
    public void onBackPressed() {
        if (altimeterRunning) {
            ViewGroup viewGroup = findViewById(android.R.id.content);
            // The content root is passed only so the layout params resolve; attachToRoot is false,
            // so the dialog owns the view.
            final View dialogView = LayoutInflater.from(this).inflate(R.layout.customdialog, viewGroup, false);
            Button buttonOk = dialogView.findViewById(R.id.buttonOk);
            Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);

            dialogBuilder.setView(dialogView);
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();


            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Searches only this activity's own fragment manager, not child managers, for
                    // AltimeterFragment instances.
                    List<Fragment> fragmentList = ActivityAltimeter.this.getSupportFragmentManager().getFragments();
                    for (Fragment frag : fragmentList) {
                        if (frag instanceof AltimeterFragment) {
                            AltimeterFragment altimeterFragment = (AltimeterFragment) frag;
                            try {
                                // Checked again inside the loop: the first match clears
                                // altimeterRunning, so with two AltimeterFragments only the first
                                // is notified, saved and reset.
                                if (altimeterRunning) {
                                    String alert = altimeterFragment.getResources().getString(R.string.altiTracker_dialog_finished);
                                    altimeterFragment.showNotification(alert);
                                    altimeterFragment.saveAndReset();
                                    altimeterFragment.isTracking = false;
                                    altimeterRunning = false;
                                    // The tag is set along with the image so code that reads the
                                    // tag sees the button in its play (stopped) state.
                                    altimeterFragment.playButton.setTag(R.drawable.play);
                                    altimeterFragment.playButton.setImageResource(R.drawable.play);
                                    // The fragment's activity is this activity, so the start
                                    // screen opens and this screen closes.
                                    Intent intent = new Intent(altimeterFragment.getActivity(), start.class);
                                    altimeterFragment.startActivity(intent);
                                    if (altimeterFragment.getActivity() != null)
                                        altimeterFragment.getActivity().finish();
                                }
                            } catch (Exception ex) {
                                // A failure at any step skips the rest of that fragment's steps;
                                // the loop continues and the dialog is still dismissed.
                                ex.printStackTrace();
                            }
                        }
                    }
                    alertDialog.dismiss();
                }
            });

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

        } else {
            // Not tracking, so back acts normally.
            super.onBackPressed();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, acts as back and is reported as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
