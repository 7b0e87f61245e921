package app.calrevik.ui

import android.os.RemoteException
import android.widget.FrameLayout
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R
import j.c.b.c.a.w.k
import j.c.b.c.g.a.h5

/**
 * Receives a newly loaded native ad for the host and shows it in fl_adplaceholder.
 */
class AdLoadedListener(val host: AdHostFragment): k.a {
    override fun e(unifiedNativeAd: k) {
        val oldNativeAd: k? = host.nativeAd
        // The previous ad is destroyed before being replaced. A RemoteException from destroy is
        // logged, not rethrown.
        if (oldNativeAd != null) {
            val nativeAdImpl = oldNativeAd as h5
                try {
                    nativeAdImpl.a_4.destroy()
                } catch (e: RemoteException) {
                    j.c.b.c.c.a.G2("", e)
                }
        }
        // Stored even when the view is not populated below, so the next load still destroys it.
        host.nativeAd = unifiedNativeAd
        if (host.activity != null && host.activity?.isFinishing == false) {
            val frameLayout: FrameLayout = host.view?.findViewById(R.id.fl_adplaceholder)!!
            try {
                val adView: UnifiedNativeAdView =
                    host.getLayoutInflater().inflate(R.layout.ad_unified, null) as UnifiedNativeAdView
                host.populateNativeAdView(unifiedNativeAd, adView)
                // Old views are cleared first so the placeholder holds only one ad.
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }catch (e:Exception){e.printStackTrace()}
        }
    }
}
