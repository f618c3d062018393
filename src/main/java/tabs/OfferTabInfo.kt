package tabs

/**
 * originalIndex keeps the tab's position before any reordering.
 * key must equal a content list item key; originalIndex is compared with selectedId.
 */
data class OfferTabInfo(
    val title: String,
    val key: Any?,
    val originalIndex: Int
)
