package app.menu.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.location.LocationHelper
import app.menu.callback.MenuCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.start

/**
 * Adapter to manage the menu cards
 */
class AdHostFragment(var context: Context,
                     var items: List<MenuItem2>,
                     var callback: MenuCallback)
    : RecyclerView.Adapter<AdHostFragment.MenuViewHolder>() {

    /**
     * These hold only the last bound item and the last inflated view; each bind or inflate
     * overwrites them.
     */
    var currentItem: MenuItem2? = null
    var itemView: View? = null

    var interstitialAd: InterstitialAd?

    /**
     * Bind item view and click listener
     */
    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        currentItem = items[position]
        holder.iconView.setImageResource(currentItem!!.iconRes)
        holder.descriptionView.setText(currentItem!!.description)

        // Position 9 is the promoted app entry in MenuItemClickListener, and it is the only card
        // that shows the ad label.
        if (position == 9) {
            holder.adText.visibility = View.VISIBLE
        } else {
            holder.adText.visibility = View.GONE
        }

        // Setup click listener
        holder.cardView.setOnClickListener(MenuItemClickListener(this, position))
    }

    /**
     * Inflate view
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        itemView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.card_view, parent, false)
        return MenuViewHolder(itemView!!)
    }

    /**
     * Return size of dataset
     */
    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Static inner class to initialize items of card layout
     */
    class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adText: TextView = itemView.findViewById<View>(R.id.ad) as TextView
        val iconView: ImageView = itemView.findViewById<View>(R.id.main_button) as ImageView
        val descriptionView: TextView = itemView.findViewById<View>(R.id.description) as TextView
        val cardView: CardView = itemView.findViewById<View>(R.id.recycler_view) as CardView
    }

    init {

        // The interstitial is created and its load requested once, when the adapter is built.
        val interstitialAd: InterstitialAd? = InterstitialAd(context)

        interstitialAd?.setAdUnitId(context.getString(R.string.admob_interstitial_id))
        val adRequest = AdRequest.Builder()
        interstitialAd?.loadAd(adRequest.build())

        this.interstitialAd = interstitialAd

    }

    companion object {
        /**
         * GPS is checked before network, and a GPS failure always reports 2, whatever requestCode
         * is.
         */
        fun openActivityWithAd(h:AdHostFragment, cls: Class<*>, requestCode:Int) {
            try {
                if (LocationHelper.isGpsEnabled(h.context)) {
                    if (hasNetwork(h.context)) {
                        // A loaded ad is shown instead of starting cls; opening the activity is
                        // then left to the ad listener.
                        if (h.interstitialAd?.isLoaded == true) {
                            h.interstitialAd?.show()
                        } else {
                            val intent = Intent(h.context, cls)
                            // NEW_TASK lets startActivity work when context is not an Activity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            h.context.startActivity(intent)
                        }
                    } else {
                        (h.callback as start).onNoNetwork(requestCode)
                    }
                } else {
                    (h.callback as start).onGpsDisabled(2)
                }
                // This is set on every call, even when no ad was shown, so the listener always
                // holds the latest cls.
                h.interstitialAd?.setAdListener(OpenActivityAdListener(h, cls))
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

        }

        fun openActivity(h:AdHostFragment, cls: Class<*>, requestCode:Int) {
            try {
                if (LocationHelper.isGpsEnabled(h.context)) {
                    if (hasNetwork(h.context)) {
                        val intent = Intent(h.context, cls)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        h.context.startActivity(intent)
                    } else {
                        (h.callback as start).onNoNetwork(requestCode)
                    }
                }else {
                    (h.callback as start).onGpsDisabled(2)
                }
            }catch (e1: Exception) {
                e1.printStackTrace()
            }

        }

        /**
         * On Q and later only cellular, Wi-Fi or Ethernet transports count, and any other
         * transport returns false. Earlier versions use the connected state of the active
         * NetworkInfo. No active network gives false.
         */
        fun hasNetwork(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val nw = connectivityManager.activeNetwork
                val actNw = connectivityManager.getNetworkCapabilities(nw) ?: return false

                return actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } else {
                val activeNW = connectivityManager.activeNetworkInfo ?: return false

                return activeNW.isConnected
            }
        }
    }
}
