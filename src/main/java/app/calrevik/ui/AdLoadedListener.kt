/*
 * Keeps a newly loaded native ad on the MapTypeFragment in place of the old one. While the
 * fragment's activity is not finishing and its view holds the placeholder, it inflates the ad
 * layout, has the fragment fill it in, and shows it there.
 */
package app.calrevik.ui

import android.widget.FrameLayout
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R
import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdLoadedListener(val host: MapTypeFragment): UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
        val oldNativeAd: UnifiedNativeAd? = host.nativeAd
        // The previous ad is destroyed before being replaced.
        if (oldNativeAd != null) {
            oldNativeAd.destroy()
        }
        host.nativeAd = unifiedNativeAd
        if (host.activity != null && host.activity?.isFinishing == false) {
            // With no view or no placeholder, the method returns early: the ad stays stored in
            // host.nativeAd but is not shown.
            val frameLayout: FrameLayout = host.view?.findViewById(R.id.fl_adplaceholder) ?: return
            try {
                val adView: UnifiedNativeAdView =
                    host.getLayoutInflater().inflate(R.layout.ad_unified, null) as UnifiedNativeAdView
                host.populateNativeAdView(unifiedNativeAd, adView)
                // The placeholder is cleared first, so repeated loads leave only one ad view in
                // it.
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }catch (e:Exception){e.printStackTrace()}
        }
    }
}
