/*
 * Keeps the distance map's type choice in step with the radio group both ways. onViewCreated
 * restores the checked button from private preferences, and each later change is saved and posted
 * as a sticky event. The preference file and key have no suffix, unlike the area page's _AREA
 * ones, so the two calculators remember separate choices. onViewCreated also starts a native ad
 * load, and the companion's populateAdView fills a native ad view's headline, body and
 * call-to-action.
 */
package app.distance

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.model.event.MapTypeDistModel
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R
import org.greenrobot.eventbus.EventBus

/**
 * "Map View" page of the distance calculator. The chosen map type is stored where
 * DistanceMapFragment reads it in onMapReady and posted as MapTypeDistModel so the map changes at
 * once. It also hosts the native ad that AdLoadedListener puts in fl_adplaceholder.
 */
class MapTypeFragment : Fragment(), RadioGroup.OnCheckedChangeListener {
    var nativeAd: UnifiedNativeAd? = null
    /**
     * Null until onViewCreated, and still null if no activity is attached then. Every use goes
     * through ?., so a change still posts the event but is not saved.
     */
    private var prefs: SharedPreferences? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_map_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = activity?.getSharedPreferences("MAP_TYPE_PREFS_NAME", Context.MODE_PRIVATE)
        val group = view.findViewById<RadioGroup>(R.id.map_type_group)
        // The stored value picks the checked button; anything else is the normal map, as in
        // DistanceMapFragment.onMapReady.
        group.check(when (prefs?.getString("MAP_TYPE_KEY", null)) {
            "MAP_TERRAIN" -> R.id.map_terrain
            "MAP_SATTELLITE" -> R.id.map_satellite
            "MAP_HYBRID" -> R.id.map_hybrid
            else -> R.id.map_normal
        })
        // The listener is attached only after check(), so restoring the saved button does not
        // write it back or post an event.
        group.setOnCheckedChangeListener(this)

        AdLoader.Builder(requireContext(), getString(R.string.admob_native_id))
            .forUnifiedNativeAd(AdLoadedListener(this))
            .withAdListener(AdFailureListener())
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The same strings, "MAP_SATTELLITE" spelling included, that DistanceMapFragment compares.
        val mapType = when (checkedId) {
            R.id.map_terrain -> "MAP_TERRAIN"
            R.id.map_satellite -> "MAP_SATTELLITE"
            R.id.map_hybrid -> "MAP_HYBRID"
            else -> "MAP_NORMAL"
        }
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs?.edit()?.putString("MAP_TYPE_KEY", mapType)?.apply()
        // Because the event is sticky, EventBus keeps the latest MapTypeDistModel and also hands
        // it to subscribers that register after this post.
        EventBus.getDefault().postSticky(MapTypeDistModel(mapType))
    }

    companion object {
        fun populateAdView(host: MapTypeFragment, ad: UnifiedNativeAd, adView: UnifiedNativeAdView) {
            // The ad view must contain these three ids, and the casts below fail unless they are a
            // TextView, a TextView and a Button.
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            (adView.headlineView as TextView).text = ad.headline
            (adView.bodyView as TextView).text = ad.body
            (adView.callToActionView as Button).text = ad.callToAction
            // Optional assets the ad does not carry are hidden.
            adView.bodyView.visibility = if (ad.body == null) View.GONE else View.VISIBLE
            adView.callToActionView.visibility = if (ad.callToAction == null) View.GONE else View.VISIBLE
            // setNativeAd is called only after the asset views are registered, so the ad view
            // knows where each asset sits.
            adView.setNativeAd(ad)
            ad.videoController.videoLifecycleCallbacks = AdVideoListener()
        }
    }

    override fun onDestroy() {
        // Destroys the held ad, when there is one, before the fragment itself goes.
        nativeAd?.destroy()
        super.onDestroy()
    }
}
