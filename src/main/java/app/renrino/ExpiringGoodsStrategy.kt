/*
 * Serves expiring-goods offers in pages of PAGE_SIZE, fetched through one fixed raw discount
 * filter, and only while the remote config flag is on. loadPage replaces the list starting from
 * offset 0 and fixes totalCount. loadNextPage moves offset forward and appends the next page. Both
 * publish the list through offersState. Because offers, totalCount and offset are shared, loadPage
 * must run first: with totalCount still 0, loadNextPage sees 0 >= 0 and returns the empty list
 * unchanged.
 */
package app.renrino

import app.neon.NeonReporter
import app.catalog.state.CatalogDataState
import app.catalog.state.ContentType
import app.offers.cart.CartOffersStrategy
import app.offers.cart.FavoritesLogger
import app.recommendation2.RecommendationSlot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import app.config.RemoteConfig
import app.config.RemoteConfigKey

class ExpiringGoodsStrategy(
    private val repoCatalogue: RepoCatalogue,
    private val remoteConfig: RemoteConfig,
    strategyFavoritesLogger: FavoritesLogger,
    override val neonReporter: NeonReporter,
) : CartOffersStrategy.ExpiringGoodsStrategyContract {
    override fun onBuyClick(position: Int, isAutoBuy: Boolean) = Unit
    override val strategyFavoritesLogger: FavoritesLogger = strategyFavoritesLogger
    override val type = ContentType.IsgStrategy

    override var totalCount: Int = 0
    override val source = Source.MAIN_EXPIRING_GOODS
    override val neonEventName = RecommendationSlot.EXPIRING_GOODS
    override val offers = mutableListOf<OfferRepo>()
    private val offersState = MutableStateFlow(CatalogDataState())
    override val data = offersState.asStateFlow()
    private var offset = 0

    private fun isExpiringGoodsEnabled(): Boolean {
        return remoteConfig.getBoolean(RemoteConfigKey.RC_IS_ISG_UNIT_ON_MAIN_SCREEN_AVAILABLE)
    }

    fun getCartState(): RecommendationSlot = neonEventName

    val paginationState: StateFlow<List<OfferRepo>>
        get() = data

    override suspend fun loadPage(firstPage: Boolean): OffersWithPagination {
        if (isExpiringGoodsEnabled().not()) {
            return OffersWithPagination.BlankOffers
        }
        // The cached list is returned only on a non-first page, with offers present and a positive
        // total.
        if ((firstPage || offers.isEmpty() || totalCount <= 0).not()) {
            return OffersWithPagination.Offers(offers, totalCount to offset)
        }
        // The loaded page replaces the list, so paging starts again from offset 0.
        offset = 0
        val filterParams = PaginationSortAndFilterParams(offset = offset, limit = PAGE_SIZE)
        val filter = RAW_FILTER

        // A fresh fetch is forced on the first page or while the total is still unknown.
        val offersData = repoCatalogue.getOffersByDiscountRawFiltersSuspend(
            rawFilter = filter,
            params = filterParams,
            forceUpdate = firstPage || totalCount == 0
        ).getOrNull()

        // A failed load clears the current offers as well
        offers.clear()
        offers.addAll(offersData?.list.orEmpty())
        offersState.emit(CatalogDataState(offers.toList(), offers.size))
        // totalCount is written only while it is 0, so later reloads keep the first total. With
        // paginationData first = 37 the total is 37; with no pagination data it falls back to the
        // loaded count, e.g. 10.
        if (totalCount == 0) {
            totalCount = offersData?.paginationData?.first ?: offers.size
        }
        return OffersWithPagination.Offers(offers, totalCount to offset)
    }

    override suspend fun loadNextPage(): OffersWithPagination {
        // Pagination data is taken before the offset moves to the next page
        val pagination = totalCount to offset
        // For example, after loadPage with total 37 and 10 offers, 10 < 37, so the offset moves
        // from 0 to 10 and the call returns 37 to 0.
        if (offers.size >= totalCount) {
            return OffersWithPagination.Offers(offers, pagination)
        }
        offset += PAGE_SIZE
        val filterParams = PaginationSortAndFilterParams(offset = offset, limit = PAGE_SIZE)
        val filter = RAW_FILTER
        val newOffers = repoCatalogue.getOffersByDiscountRawFiltersSuspend(
            filter, filterParams, false
        ).getOrNull()

        // A failed page adds nothing, but offset stays advanced.
        val mergedOffers = offers + newOffers?.list.orEmpty()
        offersState.emit(CatalogDataState(mergedOffers, mergedOffers.size))
        offers.clear()
        offers.addAll(mergedOffers)

        return OffersWithPagination.Offers(offers, pagination)
    }

    companion object {
        const val PAGE_SIZE = 10
        const val RAW_FILTER =
            "raw_filters[CITY_PROPERTY.SPECIALS_TRANSLIT]=istekayushchiy_srok_godnosti&filters[prescription][]=net"
    }
}
