/*
 * Holds the selected tab index and a loosely typed tab list, filtered down to OfferTabInfo
 * entries.
 */
package app.offer.details

import tabs.OfferTabInfo

data class TopBarState(val selectedIndex: Int = 0, val tabs: List<Any> = emptyList()) {
    /** The card's section tabs. */
    val items: List<OfferTabInfo> get() = tabs.filterIsInstance<OfferTabInfo>()
}
