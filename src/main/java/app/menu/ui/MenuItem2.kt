package app.menu.ui

/**
 * One menu card: its icon (drawable) and its label (string resource).
 */
class MenuItem2(val iconRes: Int, val description: Int)
