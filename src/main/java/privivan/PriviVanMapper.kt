/*
 * Turns offer view data into PriviVanItem rows. Offers are sorted so that available ones come
 * first. Each offer then becomes one item whose isFirst flag carries the needsDivider result and
 * whose isLast flag marks the final row. toCells keeps only PriviVanViewData entries, while
 * fetchItems casts its input to a list of them.
 */
package privivan

import app.decor.AsyncItemLoader
import app.decor.BaseItem
import app.decor.ChipsAdapter
import comparison.ComparisonHelper
import app.image.ImageLoader2

class PriviVanMapper(
    private val imageLoader: ImageLoader2,
    private val availableFirst: Boolean
) : AsyncItemLoader() {

    /**
     * True only for an available offer directly followed by an unavailable one, and only when
     * availableFirst is set; for sorted [A available, B available, C unavailable] it flags B.
     */
    private fun needsDivider(offer: PriviVanViewData, nextNode: PriviVanViewData?): Boolean {
        val isLastAvailableElement = offer.isAvailable && nextNode != null && !nextNode.isAvailable
        return availableFirst && isLastAvailableElement
    }

    /** The rows of [offers] (the sheet's offers), for [adapter]. */
    fun toCells(offers: List<Any>, adapter: ChipsAdapter): List<BaseItem> = buildItems(offers.filterIsInstance<PriviVanViewData>(), adapter)

    override fun fetchItems(data: Any?, adapter: ChipsAdapter): List<BaseItem> {
        return buildItems(data as List<PriviVanViewData>, adapter)
    }

    fun buildItems(data: List<PriviVanViewData>, adapter: ChipsAdapter): List<BaseItem> {
        // sortedWith is stable, so offers keep their input order within each group; sorting
        // happens whatever availableFirst is.
        val sortedOffers = data.sortedWith(AvailableFirstComparator())
        val items = ArrayList<BaseItem>(sortedOffers.size)

        sortedOffers.forEachIndexed { index, offer ->
            items.add(
                PriviVanItem(
                    offer,
                    needsDivider(offer, sortedOffers.getOrNull(index + 1)),
                    index == sortedOffers.size - 1,
                    imageLoader
                )
            )
        }
        return items
    }

    internal class AvailableFirstComparator : Comparator<PriviVanViewData> {
        override fun compare(o1: PriviVanViewData, o2: PriviVanViewData): Int {
            return ComparisonHelper.compareValues(!o1.isAvailable, !o2.isAvailable)
        }
    }
}
