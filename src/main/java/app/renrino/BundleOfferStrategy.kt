/*
 * Loads a product from the catalogue and then the offers listed in its bundle, keeps them in a
 * list and publishes a copy through a StateFlow. Each load replaces the list, putting the product
 * itself first, and reports the bundle as shown to the neon reporter with that product as parent.
 * The same product's EAN goes with add-to-cart reports, so onBuyClick relies on a prior loadOffers
 * having filled the list.
 */
package app.renrino

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.di2.ServiceLocator2
import app.neon.NeonReporter
import app.offers.cart.CartOffersStrategy
import app.offers.cart.FavoritesLogger
import app.recommendation2.RecommendationSlot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.Source

class BundleOfferStrategy(
    private val position: Int,
    private val offerEan: String,
    private val repoCatalogue: RepoCatalogue,
    private val analytics: AnalyticsManager,
) : CartOffersStrategy.Bundle {
    /**
     * Starts as the default offer and keeps the last successfully loaded product when a later
     * lookup fails.
     */
    private var currentOffer = OfferRepo.defaultOffer
    override val source: Source = Source.BUNDLE
    override val neonEventName = RecommendationSlot.BUNDLE
    private val offers = mutableListOf<OfferRepo>()
    override val strategyFavoritesLogger: FavoritesLogger by ServiceLocator2.lazyInstance<FavoritesLogger>(FavoritesLogger::class.java)
    override val neonReporter: NeonReporter by ServiceLocator2.lazyInstance<NeonReporter>(NeonReporter::class.java)
    private val mutableState = MutableStateFlow<List<OfferRepo>>(listOf())
    override val data = mutableState.asStateFlow()

    // EANs of all loaded offers joined with '_'
    private fun joinEans(): String {
        var string = ""
        // For EANs "A" and "B" this builds "A_B_", then drops the trailing separator to give
        // "A_B".
        offers.forEach { offer -> string += "${offer.ean}_" }
        return string.removeSuffix("_")
    }

    private fun reportBundle() {
        // The whole bundle is reported as one joined entry, and nothing is reported for an empty
        // list.
        if (offers.isNotEmpty())
            neonReporter.reportShown(
                listOf(joinEans()),
                RecommendationSlot.BUNDLE,
                parentEan = currentOffer.ean,
                sourceEan = currentOffer.ean
            )
    }

    override fun getOffers() = offers

    override fun observeOffers() = data

    override fun onAddToFavorites() {
        analytics.trackEvent("favourites", ParamPair("product_bundle"), sendImmediately = true)
    }

    override fun onBuyClick(position: Int, isAutoBuy: Boolean) {
        // This parameter shadows the constructor's position, so it indexes the loaded list and
        // must be within its bounds.
        val offer = offers[position]
        neonReporter.reportAddToCart(offer.ean, RecommendationSlot.BUNDLE, parentEan = currentOffer.ean)
    }

    override suspend fun loadOffers(reset: Boolean): OffersWithPagination {
        // A positive id is preferred over the EAN; if nothing is loaded the current offer stays
        currentOffer = when {
            position > 0 -> repoCatalogue.getFullOffer(position).getOrNull()
            offerEan.isNotEmpty() -> repoCatalogue.getFullOffer(offerEan).getOrNull()
            else -> null
        } ?: currentOffer

        val ids = currentOffer.bundle.offers.map { it.id }

        // Returns before clearing, so the list and flow keep whatever the previous load left.
        if (ids.isEmpty()) return OffersWithPagination.BlankOffers

        val bundle = repoCatalogue.getOffersByIds(ids.toTypedArray()).getOrNull()?.list

        offers.clear()
        // The product goes first and distinctBy keeps the first occurrence per id, so a bundle
        // that repeats the product shows it once. When the lookup fails or is empty, the list
        // stays empty, but the empty state is still emitted.
        if (bundle?.isNotEmpty() == true) offers.addAll(
            (listOf(currentOffer) + bundle).distinctBy { it.id })

        reportBundle()

        // The pagination pair is the item count with zero, since the whole bundle arrives in one
        // request.
        return OffersWithPagination.Offers(offers, offers.size to 0).also {
            mutableState.emit(offers.toList())
        }
    }
}
