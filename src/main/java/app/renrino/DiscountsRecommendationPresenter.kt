/*
 * Builds a discounts page from offers matching the barcodes stored in BarcodeHistory. It caches
 * the offers in a mutable list and publishes a copy through one state flow, exposed as both
 * dataFlow and offersFlow. Results come from the catalogue repository and are cached until a
 * refresh.
 */
package app.renrino

import app.di2.ServiceLocator2
import app.neon.NeonReporter
import app.offers.cart.DiscountsRecommendationView
import app.offers.cart.FavoritesLogger
import app.recommendation2.RecommendationSlot
import app.ui.BarcodeHistory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

class DiscountsRecommendationPresenter(
    private val repoCatalogue: RepoCatalogue,
    private val searchType: RecommendationSlot? = null
) : DiscountsRecommendationView {

    override val source = Source.DISCOUNTS_AND_PROMO

    override fun getSearchType(): RecommendationSlot? {
        return searchType
    }

    override val offers = mutableListOf<OfferRepo>()
    override val router by ServiceLocator2.lazy<FavoritesLogger>()
    override val neonReporter by ServiceLocator2.lazy<NeonReporter>()

    private val eanSource = BarcodeHistory

    private val dataState = MutableStateFlow(listOf<OfferRepo>())
    override val dataFlow = dataState.asStateFlow()
    override val offersFlow = dataState.asStateFlow()

    override fun onBuyClick(indexOf: Int, isEvent: Boolean) {

    }

    override suspend fun fetchOffers(isRefresh: Boolean): OffersWithPagination.Offers {
        val eans = eanSource.getBarcodes()

        when {
            // Without a refresh, the cache is reused when it has offers or there are no barcodes.
            // For example, an empty cache and no barcodes return an empty page with 0 to 0 and
            // make no request.
            !isRefresh && (offers.isNotEmpty() || eans.isEmpty()) -> {
                return OffersWithPagination.Offers(offers, offers.size to 0)
            }
            else -> {
                // here is network call
                val data = repoCatalogue.getOffersByEan(
                    eans = eans.toTypedArray(),
                    params = PaginationSortAndFilterParams()
                ).getOrNull()

                // A failed request gives null, so the cached offers are returned as they are, and
                // nothing is emitted.
                data?.let {
                    offers.clear()
                    offers.addAll(it.list)
                } ?: return OffersWithPagination.Offers(offers, offers.size to 0)
            }
        }.let {
            val offerForm = OffersWithPagination.Offers(offers, offers.size to 0)
            val data = offers
                .toList()

            // Emits a copy, so later changes to offers do not change the published list.
            dataState.emit(data)

            return offerForm
        }
    }
}
