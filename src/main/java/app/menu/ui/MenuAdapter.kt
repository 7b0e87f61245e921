/*
 * Shows menu cards from a list of MenuEntry icon and label resources. Each card gets a
 * MenuItemClickListener that is given the adapter and the card's position. The companion methods
 * open a given activity class: both check GPS, then network, and either start the activity or
 * report the failure to callback. openActivityWithAd may show the adapter's interstitial first and
 * leave the start to OpenActivityAdListener. hasNetwork is the network test both of them use.
 */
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

/**
 * Adapter to manage the menu cards
 */
class MenuAdapter(var context: Context,
                  var items: List<MenuEntry>,
                  var callback: MenuCallback)
    : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {

    /**
     * These hold only the last bound item and the last inflated view; each bind or inflate
     * overwrites them.
     */
    var currentItem: MenuEntry? = null
    var itemView: View? = null

    /**
     * Declared without a value and assigned at the end of init, which runs before any bind.
     */
    var interstitialAd: InterstitialAd?

    /**
     * Bind item view and click listener
     */
    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        // currentItem is set just before the !! reads below, so they never see null here.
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
        // Inflating with parent but attachToRoot false gives the card the parent's layout params
        // while leaving the adding to RecyclerView.
        itemView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.card_view, parent, false)
        return MenuViewHolder(itemView!!)
    }

    /**
     * Return size of dataset
     */
    override fun getItemCount(): Int {
        // items is a var, so the count follows whichever list it holds when asked.
        return items.size
    }


    /**
     * Static inner class to initialize items of card layout
     */
    class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup runs once per holder. An id missing from card_view gives null, which fails
         * the non-null property when the holder is built.
         */
        val adText: TextView = itemView.findViewById<TextView>(R.id.ad)
        val iconView: ImageView = itemView.findViewById<ImageView>(R.id.main_button)
        val descriptionView: TextView = itemView.findViewById<TextView>(R.id.description)
        val cardView: CardView = itemView.findViewById<CardView>(R.id.recycler_view)
    }

    /**
     * Runs after the constructor properties are set, so context is ready here.
     */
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
        fun openActivityWithAd(adapter: MenuAdapter, cls: Class<*>, requestCode:Int) {
            try {
                // For example, requestCode 5 with GPS off calls onGpsDisabled(2), and with GPS on
                // but no network it calls onNoNetwork(5).
                if (LocationHelper.isGpsEnabled(adapter.context)) {
                    if (hasNetwork(adapter.context)) {
                        // A loaded ad is shown instead of starting cls; opening the activity is
                        // then left to the ad listener.
                        if (adapter.interstitialAd?.isLoaded == true) {
                            adapter.interstitialAd?.show()
                        } else {
                            val intent = Intent(adapter.context, cls)
                            // NEW_TASK lets startActivity work when context is not an Activity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            adapter.context.startActivity(intent)
                        }
                    } else {
                        adapter.callback.onNoNetwork(requestCode)
                    }
                } else {
                    adapter.callback.onGpsDisabled(2)
                }
                // This is set on every call, even when no ad was shown, so the listener always
                // holds the latest cls.
                adapter.interstitialAd?.setAdListener(OpenActivityAdListener(adapter, cls))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Runs the same checks and callbacks as openActivityWithAd, but the activity starts at
         * once and the interstitial is neither shown nor given a listener.
         */
        fun openActivity(adapter: MenuAdapter, cls: Class<*>, requestCode:Int) {
            try {
                if (LocationHelper.isGpsEnabled(adapter.context)) {
                    if (hasNetwork(adapter.context)) {
                        val intent = Intent(adapter.context, cls)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        adapter.context.startActivity(intent)
                    } else {
                        adapter.callback.onNoNetwork(requestCode)
                    }
                }else {
                    adapter.callback.onGpsDisabled(2)
                }
            }catch (e: Exception) {
                // Exceptions from the checks, the callbacks or startActivity are printed and
                // dropped, so the caller sees no failure.
                e.printStackTrace()
            }

        }

        /**
         * On Q and later only cellular, Wi-Fi or Ethernet transports count, and any other
         * transport returns false. Earlier versions use the connected state of the active
         * NetworkInfo. No active network gives false.
         */
        fun hasNetwork(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // For example, a connected Bluetooth-only network gives false on Q and later but true
            // earlier, since the older path checks only isConnected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } else {
                val networkInfo = connectivityManager.activeNetworkInfo ?: return false

                return networkInfo.isConnected
            }
        }
    }
}
