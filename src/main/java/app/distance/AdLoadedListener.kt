/*
 * Handles a newly loaded native ad for a MapTypeFragment. It destroys the fragment's previous ad
 * and stores the new one on the fragment. Then, if the activity is not finishing and the
 * placeholder exists, it inflates an ad view, fills it through MapTypeFragment.populateAdView and
 * shows it in the placeholder.
 */
package app.distance

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R

class AdLoadedListener(private val host: MapTypeFragment) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
        if (host.nativeAd != null) {
            host.nativeAd?.destroy()
        }
        // The new ad is stored before any of the early returns below, so even an ad that never
        // gets shown is destroyed by the next load.
        host.nativeAd = unifiedNativeAd
        if (host.activity != null) {
            val activity: Activity = host.activity ?: return

            if (!activity.isFinishing)
            {
                val frameLayout = host.view?.findViewById(R.id.fl_adplaceholder) as FrameLayout? ?: return
                try {
                    val adView: UnifiedNativeAdView = host.layoutInflater.inflate(
                        R.layout.ad_unified,
                        null
                    ) as UnifiedNativeAdView
                    MapTypeFragment.populateAdView(host, unifiedNativeAd, adView)
                    // Clearing the placeholder first means repeated loads leave it with exactly
                    // one ad view.
                    frameLayout.removeAllViews()
                    frameLayout.addView(adView)
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        }
    }

}
