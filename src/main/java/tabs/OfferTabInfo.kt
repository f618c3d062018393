package tabs

/**
 * originalIndex keeps the tab's position before any reordering.
 */
data class OfferTabInfo(
    val title: String,
    val key: Any,
    val originalIndex: Int
)
