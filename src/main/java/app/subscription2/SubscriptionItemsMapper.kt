/*
 * Turns a list of subscription order positions into product card items, with available positions
 * first. fetchItems casts its untyped input to a list of positions and hands it to buildItems,
 * which sorts the list and wraps each position together with the shared image loader.
 */
package app.subscription2

import app.decor.AsyncItemLoader
import app.decor.BaseItem
import app.decor.ChipsAdapter
import app.image.ImageLoader2
import app.offers.subscription.TalviRioPreorderPosition as OrderItem

class SubscriptionItemsMapper(private val imageLoader: ImageLoader2) : AsyncItemLoader() {

    override fun fetchItems(data: Any?, adapter: ChipsAdapter): List<BaseItem> {
        return buildItems(data as List<OrderItem>, adapter)
    }

    fun buildItems(
        data: List<OrderItem>,
        adapter: ChipsAdapter
    ): List<SubscriptionProductItem> {
        // sortedWith is stable, so positions of equal availability keep their input order; for
        // example, [unavailable A, available B, available C] becomes [B, C, A].
        val items = data.sortedWith(AvailabilityComparator())
        return items.map { SubscriptionProductItem(it, imageLoader) }
    }

    // Available items come first.
    private class AvailabilityComparator : Comparator<OrderItem> {
        override fun compare(
            o1: OrderItem, o2: OrderItem
        ) = compareValues(!o1.isAvailable, !o2.isAvailable)
    }
}
