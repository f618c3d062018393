/*
 * Groups per-tab index map, tab order and total item count.
 */
package tabs

internal data class SectionAnchors(
    val indicesByTab: Map<*, *>,
    val orderedTabs: List<*>,
    val totalItemsCount: Int
)
