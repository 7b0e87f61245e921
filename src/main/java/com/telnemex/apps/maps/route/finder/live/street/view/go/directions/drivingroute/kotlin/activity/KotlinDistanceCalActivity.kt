/*
 * Hosts the tabbed distance calculator, with a TabLayout bound to a ViewPager fed by
 * DistancePagerAdapter. Back handling depends on this class's own showProgress flag. Both the
 * hardware back key and any options item go through onBackPressed. While the flag is set,
 * onBackPressed shows a prompt instead of leaving, reusing the area calculator's dialog layout.
 * DistanceDialogButtonListener either triggers showSaveDialog on each attached DistanceMapFragment
 * or calls the real back handling, and in both cases it dismisses the prompt. onDestroy dismisses
 * whatever prompt is still referenced.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R
import app.ui.pager.DistancePagerAdapter
import app.distance.DistanceMapFragment
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.ads.AdFlags

class KotlinDistanceCalActivity : AppCompatActivity() {


    companion object {
        /**
         * This flag belongs to this class's companion and is separate from
         * KotlinCalreVikActivity.showProgress. It is read here but set elsewhere.
         */
        var showProgress: Boolean = false

    }

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    /**
     * Unlike the area screen this is public, and it holds only the dialog from the latest back
     * press.
     */
    var progressDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getSupportActionBar()?.setTitle("Distance Calculator")
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)

        setContentView(R.layout.activity_distance)
        val adapter = DistancePagerAdapter(this, supportFragmentManager, 3)

        viewPager = findViewById(R.id.viewPagerDist)
        viewPager?.setAdapter(adapter)
        // Keeping pages within three positions alive leaves their fragments attached, so the loop
        // in the listener can find a DistanceMapFragment.
        viewPager?.setOffscreenPageLimit(3)
        tabLayout = findViewById(R.id.tabLayoutDist)
        tabLayout?.setupWithViewPager(viewPager)
        // The `!!` fails if R.id.tabLayoutDist is missing. Reselecting a tab sets the same page
        // again, which leaves the pager where it is.
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager?.setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                viewPager?.setCurrentItem(tab.position)
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // The shared app-open ad flag is reset each time this screen comes to the foreground.
        AdFlags.canShowAppOpen = false
    }


    override fun onBackPressed() {
        // A failure anywhere in this block, including in super.onBackPressed, is silently dropped.
        try {
            if (showProgress) {
                val contentView = findViewById<ViewGroup>(android.R.id.content)
                val dialogView =
                    LayoutInflater.from(this).inflate(R.layout.dialog_area_cal_progress, contentView, false)
                val continueButton = dialogView.findViewById<Button>(R.id.btn_setting)
                val exitButton = dialogView.findViewById<ImageView>(R.id.img_dismiss)
                val builder = AlertDialog.Builder(this)
                builder.setView(dialogView)
                // A fresh dialog is created on every guarded press; a dialog shown earlier is no
                // longer referenced.
                progressDialog = builder.create()
                progressDialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                progressDialog?.show()
                continueButton.setOnClickListener(DistanceDialogButtonListener(0))
                exitButton.setOnClickListener(DistanceDialogButtonListener(1))
                // Returning without calling super keeps the user on this screen until a prompt
                // button is used.
                return
            }
            super.onBackPressed()
        } catch (e: java.lang.Exception) {

        }
    }


    /**
     * 0 marks the continue button and 1 marks the dismiss icon; no other value is passed here.
     */
    private inner class DistanceDialogButtonListener(private val type: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            when (type) {
                0 -> {
                    try {
                        for (fragment in supportFragmentManager.fragments) {
                            if (fragment != null && fragment is DistanceMapFragment)
                            {
                                try {
                                    // showProgress is checked again because the user may click
                                    // some time after the prompt opened.
                                    if (showProgress) {
                                        fragment.showSaveDialog()
                                    }
                                } catch (e: Exception) {

                                }
                            }

                        }
                    } catch (e: Exception) {

                    }
                    progressDialog?.dismiss()
                }
                1 -> {
                    // This goes straight to AppCompatActivity's back handling, skipping the
                    // override above so the prompt cannot reappear.
                    super@KotlinDistanceCalActivity.onBackPressed()
                    progressDialog?.dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * The up arrow and any other menu item behave exactly like Back, including the prompt, and are
     * always reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()

        return true
    }

}
