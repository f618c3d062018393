/*
 * Loads offers for a string query and tracks which offer ids to write back as the order list.
 * loadOffers chooses a catalogue call based on markers inside the query and, on the first page,
 * reloads known ids from the order repository. markOfferSeen and applyOfferChange collect new ids.
 * clear puts those ids ahead of the known ones, caps the list at 20 and saves it.
 */
package offer.list

import app.catalog.ui.ChangeOfferItem
import app.checkout2.OrderRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.query.toQueryMap
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import java.net.URLDecoder

data class OfferListQueryUseCase(
    val query: String,
    val neonEventName: RecommendationSlot?,
    private val repoCatalogue: RepoCatalogue,
    private val repoOrder: OrderRepository,
) : OfferListUseCase() {

    // Ids of offers which will be added to the order list
    private val pendingOfferIds by lazy { mutableListOf<Int>() }

    // Ids of offers which are already in the order list
    private val seenOfferIds = mutableListOf<Int>()
    /**
     * Mutates receiver by dropping ids present in other, then returns other's ids followed by the
     * remaining receiver ids, cut to maxSize; for example, receiver [1,2,3] and other [3,4] give
     * [3,4,1,2] and leave receiver as [1,2].
     */
    private fun mergeAndTrim(
        receiver: MutableList<Int>,
        other: List<Int>,
        maxSize: Int,
    ): List<Int> {
        receiver.removeAll(other)
        val list = arrayListOf<Int>().apply {
            addAll(other)
            addAll(receiver)
        }.truncate(maxSize)
        return list
    }

    private fun ArrayList<Int>.truncate(length: Int): ArrayList<Int> {
        val exceedSize = size - length
        return if (exceedSize > 0) {
            // Removes the tail in place so only the first length elements remain; a list at or
            // below length is returned unchanged.
            subList(length, size).clear()
            this
        } else {
            this
        }
    }

    override suspend fun clear(ignoredOfferIds: List<Int>?) {
        val ordersToSetInRepo =
            mergeAndTrim(seenOfferIds, pendingOfferIds, 20)
        repoOrder.setOrderList(ordersToSetInRepo)
        // Only whether ignoredOfferIds is null matters here; its contents are never read.
        if (ignoredOfferIds != null) repoCatalogue.clearOffersInMemorySync(query)
    }

    override suspend fun loadOffers(
        paginationParams: PaginationSortAndFilterParams,
    ): Result<OffersWithPagination> {
        // The first page refreshes seenOfferIds from the repository, so later pages reuse that
        // snapshot.
        if (paginationParams.offset == 0) {
            seenOfferIds.clear()
            val seenOffers = repoOrder.getOrderIds()
            seenOfferIds.addAll(seenOffers)
        }
        val isFilterBy = paginationParams.filters.isNotEmpty()
        val queryMap = paginationParams.toQueryMap()
        return if (query.contains("raw_filter")) {
            val isNeedResetCache = paginationParams.offset == 0
            repoCatalogue.getOffersByDiscountRawFiltersSuspend(
                query,
                paginationParams,
                isNeedResetCache
            )
        } else if (query.contains("greeting=Y&q=")) {
            // Strips the greeting marker and URL-decodes the rest on the IO dispatcher before
            // searching.
            val decodedQuery =
                withContext(Dispatchers.IO) { URLDecoder.decode(query.replace("greeting=Y&q=", ""), "UTF-8") }
            repoCatalogue.getOffersBySearch(
                decodedQuery,
                queryMap
            )
        } else {
            if (isFilterBy) {
                repoCatalogue.getOffersBySearchWithNoContextOffers(
                    query,
                    queryMap
                )
            } else {
                repoCatalogue.getOffersBySearch(query, queryMap)
            }
        }
    }

    override fun markOfferSeen(offer: OfferRepo) {
        // Skipping ids already held in either list keeps duplicates out of pending.
        if (!pendingOfferIds.contains(offer.id) && !seenOfferIds.contains(offer.id)) {
            pendingOfferIds.add(offer.id)
        }
    }

    fun getDecodedQuery(): String {
        return URLDecoder.decode(query.replace("greeting=Y&q=", ""), "UTF-8")
    }

    fun applyOfferChange(changeOfferItem: ChangeOfferItem) {
        val offerId = changeOfferItem.id
        // A positive amount queues the id; otherwise one occurrence of it is dropped from pending.
        when (changeOfferItem.amount > 0) {
            true -> pendingOfferIds.add(offerId)
            else -> {
                if (pendingOfferIds.contains(offerId) || seenOfferIds.contains(offerId)) {
                    pendingOfferIds.remove(offerId)
                }
            }
        }
    }
}
