/*
 * Builds the renrino list for one catalogue offer and records buy clicks on it. fetchOffers
 * resolves the source offer, loads promoted entries by offer id and regular ones by the offer's
 * filters, then stores the merged list in items and in the state flow. trackBuyClick compares the
 * clicked entry's id with the source offer's id. It always sends two analog_from events, and sends
 * a button_buy event only when the ids differ and trackButton is true.
 */
package app.renrino

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.catalog.state.ContentType
import app.catalogue2.RenrinoLoader
import app.catalogue2.PromotedAnalogsLoader
import app.neon.NeonReporter
import app.offers.cart.CartOffersStrategy
import app.offers.cart.FavoritesLogger
import app.recommendation2.RecommendationSlot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.java.KoinJavaComponent.inject
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.Source

/**
 * Renrino for one offer, looked up by offerId when positive, else by offerEan when not empty.
 */
class RenrinoOffers(
    private val offerId: Int,
    private val offerEan: String,
    private val repoCatalogue: RepoCatalogue,
    private val getAnalogsUseCase: RenrinoLoader,
    private val getPromotedAnalogsUseCase: PromotedAnalogsLoader,
    private val analytics: AnalyticsManager,
) : CartOffersStrategy.RenrinoStrategy {
    private val items: ArrayList<OfferRepo> = ArrayList()
    private val state: MutableStateFlow<List<OfferRepo>> = MutableStateFlow(emptyList())
    /**
     * Each read wraps state in a new read-only view, while offersFlow takes one such view at
     * construction.
     */
    override val data: StateFlow<List<OfferRepo>>
        get() = state.asStateFlow()
    override val offersFlow: StateFlow<List<OfferRepo>> = data
    override val navigator: FavoritesLogger by inject(FavoritesLogger::class.java)
    override val source: Source = Source.RENRINO_LISTING

    override val type: ContentType
        get() = super<CartOffersStrategy.RenrinoStrategy>.type
    override val neonReporter: NeonReporter by inject(NeonReporter::class.java)
    override val offerType: RecommendationSlot = RecommendationSlot.ANALOGS

    /**
     * This returns the live items list, so trackBuyClick indexes whatever the last fetchOffers
     * stored, and an index out of range throws.
     */
    override val offers: List<OfferRepo>
        get() = items
    private var currentOffer: OfferRepo = OfferRepo.defaultOffer

    override fun trackBuyClick(index: Int, trackButton: Boolean) {
        val offer = offers[index]
        // First the clicked offer, then the offer the renrino were opened from.
        when {
            // For example, with source offer 7 active and clicked offer 9 inactive, and
            // trackButton true, the events are offer_unavailable_buy for 9, then button_buy with
            // renrino_offers for 9, then offer_buy for 7.
            currentOffer.id != offer.id -> {
                val action =
                    if (offer.active) "offer_buy"
                    else "offer_unavailable_buy"
                analytics.trackEvent(
                    "analog_from",
                    arrayOf(ParamPair(action, offer.id)),
                    insert = true,
                )
                if (trackButton) analytics.trackEvent(
                    "button_buy",
                    arrayOf(ParamPair("renrino_offers", offer.id)),
                    insert = true,
                )
            }
            else ->
                analytics.trackEvent(
                    "analog_from",
                    arrayOf(ParamPair("offer_adv_buy", offer.id)),
                    insert = true,
                )
        }

        when {
            // When the ids match, offer_adv_buy is sent first for that id, then offer_adv_buy or
            // offer_unavailable_adv_buy depending on currentOffer.active. In that case button_buy
            // is never sent, whatever trackButton says.
            currentOffer.id != offer.id -> {
                val action =
                    if (currentOffer.active) "offer_buy"
                    else "offer_unavailable_buy"

                analytics.trackEvent(
                    "analog_from",
                    arrayOf(ParamPair(action, currentOffer.id)),
                    insert = true,
                )
            }
            else -> {
                val action =
                    when {
                        !currentOffer.active -> "offer_unavailable_adv_buy"
                        else -> "offer_adv_buy"
                    }

                analytics.trackEvent(
                    "analog_from",
                    arrayOf(ParamPair(action, currentOffer.id)),
                    insert = true,
                )
            }
        }
    }

    override suspend fun fetchOffers(forceRefresh: Boolean): OffersWithPagination {
        // A failed or skipped lookup leaves the previous currentOffer in place, which starts as
        // OfferRepo.defaultOffer.
        currentOffer = when {
            (offerId > 0) -> repoCatalogue.getFullOffer(offerId).getOrNull()
            (offerEan.isNotEmpty()) -> repoCatalogue.getFullOffer(offerEan).getOrNull()
            else -> null
        } ?: currentOffer

        // This returns before clearing, so items and state keep the previous list when the offer
        // has no renrino.
        if (currentOffer.isRenrinoEmpty()) return OffersWithPagination.BlankOffers

        val promoted = currentOffer.renrino.promoted.map { it.offerId }

        // The promoted and filtered loads run one after the other in this coroutine, promoted
        // first.
        val promotedAnalogs = getPromotedAnalogsUseCase.loadPromotedAnalogs(promoted)

        val filters = currentOffer.renrino.filters

        val analogs = getAnalogsUseCase.loadRenrino(filters)

        items.clear()

        // Promoted renrino come first; distinct drops later duplicates, so an offer both
        // promoted and regular keeps its promoted position.
        val data = (promotedAnalogs + analogs).distinct()

        // For example, promoted offers 4 and 8 followed by regular offers 8 and 2 give the list 4,
        // 8, 2.
        items.addAll(data)

        val offers = OffersWithPagination.Offers(items, items.size to 0)
        // state receives data, a list separate from items, so clearing items on the next fetch
        // does not alter the list observers hold.
        state.value = data

        return offers
    }
}
