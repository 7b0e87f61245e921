/*
 * Installed by MenuAdapter.openActivityWithAd. It builds the same NEW_TASK intent as the direct
 * path, so both routes open cls alike.
 */
package app.menu.ui

import android.content.Intent
import com.google.android.gms.ads.AdListener

/**
 * Opens cls once the interstitial shown for it is closed.
 */
class OpenActivityAdListener(val adapter: MenuAdapter, val cls: Class<*>) : AdListener() {

    override fun onAdClosed() {
        val intent = Intent(adapter.context, cls)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        adapter.context.startActivity(intent)
    }
}
