package catalogue.offers.ui

/** Told when the "more" row of SelectableAdapter asks to collapse (true) or expand (false) the list. */
fun interface VisibilityListener {
    fun onVisibilityChanged(isCollapsed: Boolean)
}
