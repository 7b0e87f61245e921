/*
 * Hosts the tabbed area calculator, with a TabLayout bound to a ViewPager fed by AreaPagerAdapter.
 * The shared showProgress flag decides what Back does. The hardware back key and every options
 * item both route through onBackPressed. If the flag is false the screen simply closes; if it is
 * true a prompt appears. Its two buttons use AreaDialogButtonListener: one asks each attached
 * AreaMeasureFragment to show its save dialog, and the other performs the real back navigation.
 * The latest prompt is dismissed in onDestroy.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity

import android.app.AlertDialog
import android.graphics.Color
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
import app.ui.pager.AreaPagerAdapter
import app.calrevik.ui.AreaMeasureFragment
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.ads.AdFlags

class KotlinCalreVikActivity : AppCompatActivity() {
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var progressDialog: AlertDialog? = null


    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance. Code outside this
         * class is what sets it; this class only reads it.
         */
        var showProgress: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setTitle("Area Calculator")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView(R.layout.activity_area)
        val pagerAdapter = AreaPagerAdapter(this, supportFragmentManager, 3)
        viewPager = findViewById(R.id.viewPager)
        viewPager?.adapter = pagerAdapter
        // Pages up to three positions from the current one stay alive, which keeps their fragments
        // in supportFragmentManager.fragments for the loop in AreaDialogButtonListener.
        viewPager?.offscreenPageLimit = 3
        tabLayout = findViewById(R.id.tabLayout)
        tabLayout?.setupWithViewPager(viewPager)
        // setupWithViewPager already links tabs and pages, and this listener also sets the page on
        // select and reselect. The `!!` throws if the layout has no tabLayout view.
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager?.setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {
                viewPager?.setCurrentItem(tab.position)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Returning to the foreground clears the shared app-open ad flag.
        AdFlags.canShowAppOpen = false
    }

    override fun onBackPressed() {
        // Any exception raised while building the prompt, or by the default back handling, is
        // swallowed, so Back then does nothing.
        try {
            if (showProgress) {
                val contentView = findViewById<ViewGroup>(android.R.id.content)
                // The content view is passed only so layout params resolve; attachToRoot false
                // leaves the dialog view detached until the AlertDialog takes it.
                val dialogView =
                    LayoutInflater.from(this@KotlinCalreVikActivity)
                        .inflate(R.layout.dialog_area_cal_progress, contentView, false)
                val continueButton = dialogView.findViewById<Button>(R.id.btn_setting)
                val exitButton = dialogView.findViewById<ImageView>(R.id.img_dismiss)
                val alertDialogBuilder = AlertDialog.Builder(this)
                alertDialogBuilder.setView(dialogView)
                // Each guarded back press builds a new dialog and replaces the reference, so
                // onDestroy only dismisses the most recent one.
                progressDialog = alertDialogBuilder.create()
                progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                progressDialog?.show()
                continueButton.setOnClickListener(AreaDialogButtonListener(type = 0))
                exitButton.setOnClickListener(AreaDialogButtonListener(type = 1))
                // Returning here skips super, so the activity stays open while the prompt is
                // shown.
                return
            }
            super.onBackPressed()
        } catch (e: Exception) {
        }
    }


    override fun onDestroy() {
        progressDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Every menu item, including the home/up arrow, is treated as Back and reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    /**
     * type 0 is the continue button and type 1 is the dismiss icon.
     */
    private inner class AreaDialogButtonListener(private val type: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    try {
                        for (fragment in supportFragmentManager.fragments) {
                            if (fragment != null && fragment is AreaMeasureFragment) {
                                try {
                                    // The flag is read again at click time because it may have
                                    // changed while the prompt was open.
                                    if (showProgress) {
                                        fragment.showSaveDialog()
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    this@KotlinCalreVikActivity.progressDialog?.dismiss()
                }
                1 -> {
                    // Calling the superclass method directly bypasses this activity's own
                    // onBackPressed, so the prompt is not shown again and the screen closes.
                    super@KotlinCalreVikActivity.onBackPressed()
                    this@KotlinCalreVikActivity.progressDialog?.dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }
}
