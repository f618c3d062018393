package tracking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * Tracks which offers of a list came into view: the rows in each visible range are remembered, and [release] hands
 * the ones seen since the last release to the source's callback (once each).
 */
class CartItem(private val source: Source, private val coroutineScope: CoroutineScope) {

    sealed class Source {
        abstract val items: List<OfferRepo>

        class Items(override var items: List<OfferRepo>, val onSeen: (Set<OfferRepo>) -> Unit) : Source()
    }

    private val seen = LinkedHashSet<OfferRepo>()

    fun setItems(items: List<OfferRepo>) {
        when (source) {
            is Source.Items -> source.items = items
        }
    }

    /** The rows [from]..[to] of the list are on screen (indices past its end are ignored). */
    fun onVisibleRangeChanged(from: Int, to: Int) {
        val items = source.items
        if (items.isEmpty() || from > to) return
        seen += items.subList(from.coerceIn(0, items.lastIndex), to.coerceIn(0, items.lastIndex) + 1)
    }

    fun release() {
        if (seen.isEmpty()) return
        val batch = seen.toSet()
        seen.clear()
        when (source) {
            is Source.Items -> coroutineScope.launch { source.onSeen(batch) }
        }
    }
}
