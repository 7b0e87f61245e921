/*
 * Implemented by the screen that owns MenuAdapter; GPS failures always arrive with request code 2.
 */
package app.menu.callback

/**
 * What the menu cards ask of the screen that hosts them when an entry can't open on its own.
 */
interface MenuCallback {

    fun onNoNetwork(requestCode: Int)

    fun onGpsDisabled(requestCode: Int)

    fun onLocationPermissionMissing()

    fun handleMenuOption()
}
