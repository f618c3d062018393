/*
 * Loads wow-sales offers from the catalogue repository in pages of ten and keeps the offers list,
 * the private pagingState snapshot and two observable state flows in step. loadPage starts or
 * resumes a listing, and loadNextPage advances the offset; both go through loadOffers, which
 * fetches, merges and publishes each page. A new search must go through loadPage(true) so the
 * accumulated state is cleared before paging starts again.
 */
package app.renrino

import app.offers.cart.CartOffersStrategy
import app.offers.cart.FavoritesLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.neon.NeonReporter
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.model.WowSalesRepo
import ru.sylalio.lanmenix.core.model.enums.Source
import app.catalog.state.CatalogDataState
import app.catalog.state.ContentType

class WowSalesOffersPresenter(
    private val repoCatalogue: RepoCatalogue,
    override val strategyFavoritesLogger: FavoritesLogger,
    override val neonReporter: NeonReporter,
) : CartOffersStrategy.WowSalesStrategy,
    CartOffersStrategy.PaginatedStrategy {

    /**
     * Accumulated offers returned to callers; once every offer is loaded it also ends with the
     * default offer, so its size can exceed the server count.
     */
    override val offers = mutableListOf<OfferRepo>()

    override val neonEventName = RecommendationSlot.WOW_SALES

    override val source = Source.MAIN_WOW_SALE
    private var pagingState: CatalogDataState? = null

    private var offset = 0

    // The wow-sales page info: all offers loaded so far and the server's total (count).
    override val pageInfo: CatalogDataState?
        get() = pagingState

    private val _pagingState = MutableStateFlow(CatalogDataState())
    override val data: StateFlow<CatalogDataState> = _pagingState.asStateFlow()

    /**
     * Emits the merged offers without the trailing default offer, or an empty list when a request
     * fails.
     */
    private val _flow: MutableStateFlow<List<OfferRepo>> = MutableStateFlow(emptyList())
    val dataFlow: StateFlow<List<OfferRepo>> = _flow.asStateFlow()

    override suspend fun loadNextPage(): OffersWithPagination.Offers {
        offset += PAGE_SIZE
        // Without a known total the skip is capped at 100; e.g. total 25 and offset 30 gives skip
        // 25, which loadOffers then declines to fetch.
        val nextOffset = offset.coerceAtMost(pagingState?.count ?: 100)
        return loadOffers(nextOffset).also {
            // Clamping after the load stops offset from growing past the total on repeated calls.
            pagingState?.let {
                if (offset > it.count) {
                    offset = it.count
                }
            }
        }
    }

    fun setPagingState(value: CatalogDataState?) {
        pagingState = value
    }

    override suspend fun loadPage(isNewSearch: Boolean): OffersWithPagination.Offers {
        if (isNewSearch) {
            offset = 0
            setPagingState(null)
            offers.clear()
        } else if (offers.isNotEmpty()) {
            // Serves the cached list without a request; the pair's first value is the total,
            // falling back to the list size.
            return OffersWithPagination.Offers(offers, (pagingState?.count ?: offers.size) to 0)
        }
        return loadOffers(offset)
    }

    fun onOfferVisibilityChanged(position: Int, isVisible: Boolean) {}

    // The wow-sales list tracks no buy taps of its own (reportAddToCart covers them).
    override fun onBuyClick(position: Int, isAutoBuy: Boolean) = Unit

    private fun WowSalesRepo.toPagingState(): CatalogDataState {
        return CatalogDataState(
            listState = offers,
            count = totalOffersCount,
            timeLeft = timestampEnd,
        )
    }

    private suspend fun loadOffers(skip: Int): OffersWithPagination.Offers {
        // Everything is loaded already, so the cache answers; with no pagingState yet the null
        // count never equals the size, so the first call goes on to the request.
        if (this.pagingState?.count == offers.size) {
            return OffersWithPagination.Offers(
                list = offers,
                paginationData = (this.pagingState?.count ?: offers.size) to 0,
            )
        }

        // Fetches the first page, or a later one only while the known total exceeds the skip.
        if (skip == 0 || (pagingState?.count ?: 0) > skip) {
            repoCatalogue.getWowSalesProducts(
                limit = PAGE_SIZE,
                offset = skip,
            ).onFailure {
                _pagingState.update { CatalogDataState() }
                _flow.emit(emptyList())
            }.onSuccess { newData ->
                val currentList = pagingState?.listState.orEmpty() + newData.offers
                val currentCount = (pagingState?.listState?.size ?: 0) + newData.countOffers
                _pagingState.update { _ ->
                    newData.copy(
                        countOffers = currentCount,
                        offers = currentList,
                    ).toPagingState().also {
                        // pagingState is replaced inside the update so that the next call's merge
                        // and bounds checks see this page.
                        setPagingState(it)
                    }
                }

                offers.clear()
                offers.addAll(currentList)

                // Когда загружены все предложения, в конец списка добавляется предложение по умолчанию
                if (currentCount == newData.totalOffersCount) {
                    offers.add(OfferRepo.getDefaultOffer())
                }

                // Emitted after offers is rebuilt, so collectors see the same offers minus the
                // default entry.
                _flow.emit(currentList)
            }
        }

        return OffersWithPagination.Offers(
            offers, (pagingState?.count ?: this.offers.size) to 0,
        )
    }

    override val type: ContentType
        get() = ContentType.WowSalesStrategy

    companion object {
        private const val PAGE_SIZE = 10
    }
}
