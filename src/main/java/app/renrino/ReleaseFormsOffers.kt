/*
 * Supplies the release forms of one offer as a list for the cart offers strategy. fetchOffers
 * resolves the offer from the catalogue and loads the offers named by its form ids. It copies them
 * into items and publishes a snapshot through the state flow. offers reads items directly and
 * trackBuyClick indexes into it, so fetchOffers must run before clicks are tracked.
 */
package app.renrino

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.neon.NeonReporter
import app.offers.cart.CartOffersStrategy
import app.offers.cart.FavoritesLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.java.KoinJavaComponent.inject
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.Source

class ReleaseFormsOffers(
    private val offerId: Int,
    private val offerEan: String,
    private val repoCatalogue: RepoCatalogue,
    private val analytics: AnalyticsManager,
) : CartOffersStrategy.ReleaseFormsStrategy {

    override val source: Source = Source.RELEASE_FORMS
    private val items: ArrayList<OfferRepo> = ArrayList()
    /**
     * Both properties are resolved lazily from the global Koin container on first access, so Koin
     * must be started with these definitions before either property is read.
     */
    override val navigator: FavoritesLogger by inject(FavoritesLogger::class.java)
    override val neonReporter: NeonReporter by inject(NeonReporter::class.java)
    override val offerType: Nothing? = null
    override val offers: List<OfferRepo>
        get() = items
    private val stateFlow: MutableStateFlow<List<OfferRepo>> = MutableStateFlow(emptyList())
    override val data: StateFlow<List<OfferRepo>> = stateFlow.asStateFlow()
    override val offersFlow: StateFlow<List<OfferRepo>>
        get() = data
    private var currentOffer: OfferRepo = OfferRepo.defaultOffer
    override fun trackBuyClick(index: Int, trackButton: Boolean) {
        // The index is read before trackButton is checked, so an index outside offers throws even
        // when no event would be sent.
        val offer = offers[index]

        if (trackButton) {
            analytics.trackEvent(
                "button_buy",
                arrayOf(ParamPair("release_forms", offer.id)),
                insert = true,
            )
        }
    }

    override suspend fun fetchOffers(forceRefresh: Boolean): OffersWithPagination {
        // Same lookup order as renrino: positive offerId first, then non-empty offerEan, else
        // the previous currentOffer is kept.
        currentOffer = when {
            (offerId > 0) -> repoCatalogue.getFullOffer(offerId).getOrNull()
            (offerEan.isNotEmpty()) -> repoCatalogue.getFullOffer(offerEan).getOrNull()
            else -> null
        } ?: currentOffer

        // An empty formIds list returns BlankOffers before items or the flow are touched, so both
        // keep whatever the previous fetch left in them.
        val formIds = currentOffer.formIds.takeIf { it.isNotEmpty() }
            ?: return OffersWithPagination.BlankOffers

        // A failed load becomes null here and then an empty list through orEmpty, so the call
        // still returns Offers and emits an empty list. For form ids 3 and 5, both are requested
        // in this one call.
        val data = repoCatalogue.getOffersByIds(formIds.toTypedArray()).getOrNull()

        items.clear()

        items.addAll(data?.list.orEmpty())

        val offers = OffersWithPagination.Offers(items, items.size to 0)
        // A copy is emitted so that the next items.clear() cannot change a list that observers
        // already hold.
        stateFlow.emit(items.toList())
        return offers
    }

    override fun reset() {
        analytics.trackEvent(
            "favourites",
            arrayOf(
                ParamPair("product_form_release"),
            ),
            insert = true,
        )
    }
}
