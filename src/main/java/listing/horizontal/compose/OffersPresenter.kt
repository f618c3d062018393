/*
 * Records which product offers in a horizontal list have come into view and hands them to a
 * callback on demand. Callers push index ranges through onVisibleRangeUpdated into a
 * VisibleStateTracker, which reports them back to onVisibleRangeChanged. That method clamps each
 * range to the current offer list and adds those ShortOffers to a concurrent set.
 * publishLoadedOffers later turns every recorded offer into a placeholder OfferRepo and passes the
 * set to OffersState.Offers.onClear, while updateOffers swaps the list the indexes refer to.
 */
package listing.horizontal.compose

import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import ru.sylalio.lanmenix.core.data.catalogue.model.RenrinoFilterRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RenrinoRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.BundleRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.DiscountRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.LoyaltyProgramRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.WowSalesInfoRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.installment.OfferInstallmentRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.DeliveryOfferIntervalRepo
import app.catalog.state.HorizontalProductViewState
import app.ui.VisibleState
import app.ui.VisibleStateTracker

class OffersPresenter(
    private val offersState: OffersState,
    coroutineScope: CoroutineScope,
) {

    /**
     * Equality is by value, so the same product reported in several ranges is stored only once in
     * loadedShortOffers.
     */
    data class ShortOffer(
        val id: Int,
        val name: String,
        val price: Double,
        val oldPrice: Double,
        val isRenrinoEmpty: Boolean = true
    )

    sealed class OffersState {
        /**
         * Mutable so updateOffers can replace the list; visible indexes are looked up in whichever
         * list is current when the tracker reports.
         */
        abstract var offers: List<ShortOffer>

        data class Offers(
            override var offers: List<ShortOffer>,
            val onClear: (Set<OfferRepo>) -> Unit,
        ) : OffersState()
    }

    private var visibleOffers: Map<Int, ShortOffer> = ConcurrentHashMap()
    /**
     * Filled by onVisibleRangeChanged and read by publishLoadedOffers.
     */
    private val loadedShortOffers: MutableSet<ShortOffer> = ConcurrentHashMap.newKeySet()
    private var visibleRangeTracker: VisibleStateTracker? = null

    init {
        // The tracker gets the caller's scope and routes reported states to onVisibleRangeChanged
        // and failures to onRangeError.
        visibleRangeTracker = VisibleStateTracker(
            coroutineScope = coroutineScope,
            onSuccess = ::onVisibleRangeChanged,
            onError = ::onRangeError
        )
    }

    // Remembers every offer that has been inside the visible range
    private fun onVisibleRangeChanged(visibleState: VisibleState) {
        val visibleItemFrom = visibleState.firstVisibleItemPosition.coerceAtLeast(0)
        // Example: first -2 and last 5 with four offers give from 0 and to 3; with an empty list,
        // to becomes -1.
        val visibleItemTo = visibleState.lastVisibleItemPosition.coerceAtMost(offersState.offers.lastIndex)
        visibleOffers = visibleOffers
            .filterKeys { offerIndex -> offerIndex in visibleItemFrom..visibleItemTo }
            .toMap()

        // Adds to minus from plus one items, offers 0 to 3 in the example above; an empty or
        // inverted range gives a count of zero or less, and repeat then does nothing.
        repeat(visibleItemTo - visibleItemFrom + 1) { visibleItemIndex ->
            loadedShortOffers.add(offersState.offers[visibleItemFrom + visibleItemIndex])
        }
    }

    private fun onRangeError(throwable: Throwable) {
        // The when handles only OffersState.Offers, and its branch is empty, so an error leaves
        // the recorded offers as they were.
        when (offersState) {
            is OffersState.Offers -> {}
        }
    }

    // Builds a placeholder offer that carries only the id, name and prices of the short offer
    private fun toOfferRepo(shortOffer: ShortOffer) = OfferRepo(
        shortOffer.id,
        "",
        shortOffer.name,
        "",
        listOf(),
        shortOffer.price,
        shortOffer.oldPrice,
        0,
        0,
        0.0,
        0,
        0L,
        0,
        true,
        false,
        false,
        false,
        DiscountRepo(0, 0.0, 0.0),
        listOf(),
        "",
        "",
        "",
        0,
        0.0,
        Date(),
        false,
        false,
        0,
        listOf(),
        listOf(),
        listOf(),
        LoyaltyProgramRepo("", "", "", 0, 0.0),
        "",
        DeliveryOfferIntervalRepo(),
        Date(),
        false,
        0,
        0,
        "",
        false,
        listOf(),
        RenrinoRepo(
            filters = RenrinoFilterRepo(emptyList()),
            count = 0,
            minPrice = 0.0,
            promoted = emptyList(),
        ),
        BundleRepo("", 0.0, 0.0, listOf()),
        false,
        "",
        false,
        false,
        false,
        0,
        0,
        false,
        OfferInstallmentRepo(),
        "",
        "",
        0.0,
        listOf(),
        false,
        false,
        false,
        WowSalesInfoRepo(),
        0,
        false,
        false,
    )

    /**
     * The published set is built by toOfferRepo from every recorded ShortOffer; with nothing
     * recorded, the callback still runs with an empty set.
     */
    fun publishLoadedOffers() {
        when (offersState) {
            is OffersState.Offers -> offersState.onClear.invoke(loadedShortOffers.map(::toOfferRepo).toSet())
        }
    }

    /**
     * Indexes are passed on unclamped; clamping to the offer list happens when the tracker reports
     * back.
     */
    fun onVisibleRangeUpdated(firstItemIndex: Int, lastItemIndex: Int) {
        visibleRangeTracker?.emitState(
            state = VisibleState(
                firstVisibleItemPosition = firstItemIndex,
                lastVisibleItemPosition = lastItemIndex
            )
        )
    }

    fun updateOffers(productItemViewStates: List<HorizontalProductViewState>) {
        offersState.offers = productItemViewStates.map { toShortOffer(it) }
    }

    companion object {
        /**
         * isRenrinoEmpty keeps its default of true.
         */
        fun toShortOffer(productItemViewState: HorizontalProductViewState) =  ShortOffer(
            id = productItemViewState.id,
            name = productItemViewState.title,
            price = productItemViewState.price,
            oldPrice = productItemViewState.oldPrice,
        )
    }
}
