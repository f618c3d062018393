package app.offer.details

/**
 * With the defaults, selectedIndex 0 points at no tab until tabs are filled.
 */
data class TopBarState(val selectedIndex: Int = 0, val tabs: List<Any> = emptyList())
