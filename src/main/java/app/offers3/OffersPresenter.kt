/*
 * Keeps track of which offers have been on screen and hands them back as OfferRepo objects.
 * requestOffers sends the visible range to a VisibleStateTracker built with onLoaderState as its
 * success callback. That callback clamps the range to the current list and adds those entries to a
 * set, which grows across scrolls. emitOffers maps the set back to OfferRepo and passes it to the
 * state's onClear callback. updateOffers replaces the list that later ranges index into, so it
 * must run before positions are reported.
 */
package app.offers3

import app.ui.VisibleState
import app.ui.VisibleStateTracker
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

class OffersPresenter(private val offersState: OffersState, coroutineScope: CoroutineScope) {

    companion object {
        /**
         * Keeps only the fields the presenter needs.
         */
        fun OfferRepo.toShortOffer() = ShortOffer(
            id = id,
            name = name,
            price = price,
            oldPrice = oldPrice,
            isRenrinoEmpty = isRenrinoEmpty(),
        )
    }

    data class ShortOffer(
        val id: Int,
        val name: String,
        val price: Double,
        val oldPrice: Double,
        val isRenrinoEmpty: Boolean,
    )

    /**
     * Offers is the only subclass, so the when blocks below list every case without an else
     * branch.
     */
    sealed class OffersState(private val initialOffers: List<ShortOffer>) {
        abstract var offers: List<ShortOffer>

        data class Offers(
            override var offers: List<ShortOffer>,
            val onClear: (offers: List<OfferRepo>) -> Unit,
        ) : OffersState(offers)
    }

    private var loadedOffers: Map<Int, ShortOffer> = ConcurrentHashMap()

    // ShortOffer is not Comparable, so a hash-based concurrent set is used
    private var shortOffers: MutableSet<ShortOffer> = ConcurrentHashMap.newKeySet()

    /**
     * It is nullable and called with ?., so a null loader quietly drops visible-range requests.
     */
    private var loader: VisibleStateTracker? = VisibleStateTracker(
        coroutineScope = coroutineScope,
        onSuccess = ::onLoaderState,
        onError = ::onLoaderError
    )

    private fun onLoaderState(state: VisibleState) {
        // Clamping keeps the range inside the list: visible 2..5 over four offers gives max 3, so
        // only offers 2 and 3 are added.
        val min: Int = state.firstVisibleItemPosition.coerceAtLeast(0)
        // An empty list gives lastIndex -1, so the range is empty and nothing is added.
        val max: Int = state.lastVisibleItemPosition.coerceAtMost(offersState.offers.lastIndex)

        loadedOffers =
            loadedOffers.filter { it.key >= min && it.key <= max }.toMap()

        // ShortOffer is a data class, so an offer seen again in a later scroll is equal to the
        // stored one and is not added twice.
        shortOffers += (min..max).map { index -> offersState.offers[index] }
    }

    private fun onLoaderError(error: Throwable) {
        when (offersState) {
            is OffersState.Offers -> {
            }
        }
    }

    /**
     * Only id, name, price and oldPrice carry over; every other argument is a fixed empty string,
     * zero, false, empty list, empty model or the current Date().
     */
    private fun ShortOffer.toOfferRepo(): OfferRepo {
        return OfferRepo(
            id,
            "",
            name,
            "",
            emptyList(),
            price,
            oldPrice,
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
            emptyList(),
            "",
            "",
            "",
            0,
            0.0,
            Date(),
            false,
            false,
            0,
            emptyList(),
            emptyList(),
            emptyList(),
            LoyaltyProgramRepo("", "", "", 0, 0.0),
            "",
            DeliveryOfferIntervalRepo(),
            Date(),
            false,
            0,
            0,
            "",
            false,
            emptyList(),
            RenrinoRepo(RenrinoFilterRepo(emptyList()), 0, 0.0, emptyList()),
            BundleRepo("", 0.0, 0.0, emptyList()),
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
            emptyList(),
            false,
            false,
            false,
            WowSalesInfoRepo(),
            0,
            false,
            false,
        )
    }

    /**
     * The set is not cleared here, so each call emits every offer collected since the presenter
     * was created.
     */
    fun emitOffers() {
        when (val it = offersState) {
            is OffersState.Offers ->
                it.onClear(shortOffers.map { offer -> offer.toOfferRepo() }.toList())
        }
    }

    fun requestOffers(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int) {
        loader?.emitState(
            state = VisibleState(
                firstVisibleItemPosition,
                lastVisibleItemPosition
            )
        )
    }

    /**
     * The new list takes effect for later ranges only; offers already in the set stay.
     */
    fun updateOffers(offers: List<OfferRepo>) {
        offersState.offers = offers.map { offer -> offer.toShortOffer() }
    }
}
