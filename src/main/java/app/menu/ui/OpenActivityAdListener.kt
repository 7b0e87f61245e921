package app.menu.ui

import android.content.Intent
import com.google.android.gms.ads.AdListener

/**
 * Opens cls once the interstitial shown for it is closed.
 */
class OpenActivityAdListener(val h: AdHostFragment, val cls: Class<*>) : AdListener() {

    override fun onAdClosed() {
        val intent = Intent(h.context, cls)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        h.context.startActivity(intent)
    }
}
