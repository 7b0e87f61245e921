package app.menu.ui

/**
 * One menu card: its icon (drawable) and its label (string resource).
 */
class MenuEntry(val iconRes: Int, val description: Int)
