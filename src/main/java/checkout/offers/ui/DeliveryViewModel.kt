/*
 * Builds the checkout offer cards from catalogue offers and cart contents, marking which items are
 * available at a chosen pickup point. Changes to delivery type or pickup info, and calls to
 * setMode, all go through applyMode. applyMode loads the offers, drops results that a newer load
 * has overtaken, records the mode and publishes brief and full states. View clicks become one-off
 * actions on a shared flow.
 */
package checkout.offers.ui

import checkoutstate.PickupState
import androidx.lifecycle.viewModelScope
import pickup.splitItemsByPickup as partitionByPickup
import cart.offers.AvcInteractor
import app.checkout.offers.CheckoutOffersBriefViewState
import app.cart.model.CartItem
import app.checkout4.CheckoutViewModel as CheckoutInteractor
import privivan.PriviVanViewData
import delivery.model.PickupInfo
import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.checkout.view.common.CheckoutViewModel
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

class DeliveryViewModel(
    private val avcInteractor: AvcInteractor,
    private val checkoutInteractor: CheckoutInteractor,
) : CheckoutViewModel<CheckoutOffersBriefViewState, CheckoutOffersViewState>(
    CheckoutOffersBriefViewState(),
    CheckoutOffersViewState(),
) {

    private var mode = ActivityStatus.ORDER
    /**
     * Raised on every load; only the load whose number still matches after fetching may publish.
     */
    private var loadVersion = 0
    /**
     * No replay, so an action emitted while nothing collects is lost.
     */
    private val modeFlow = MutableSharedFlow<EventWrapper<CheckoutOffersAction>>()
    val state = modeFlow.asSharedFlow()

    init {
        viewModelScope.launch {
            // The pair is compared as a whole, so repeated emissions of the same type and pickup
            // state do not start a new load.
            combine(
                checkoutInteractor.deliveryTypeState,
                observeAddresses()
            ) { type, address ->
                type to address
            }.distinctUntilChanged().collect { (type, address) ->
                when (type) {
                    // Delivery and error pass null, which marks every offer available.
                    DeliveryType.PICKUP -> applyMode(ActivityStatus.ORDER, address.pickupInfo)
                    DeliveryType.DELIVERY, DeliveryType.ERROR -> applyMode(ActivityStatus.ORDER, null)
                }
            }
        }
    }

    private fun createOfferItem(
        repo: OfferRepo,
        available: Boolean,
        repoCache: CartItem?,
    ): PriviVanViewData {
        return PriviVanViewData(
            name = repo.getName(),
            price = repoCache?.price ?: repo.getPrice(),
            oldPrice = repo.getOldPrice(),
            imageUrl = repo.getPictures().firstOrNull().orEmpty(),
            isAvailable = available,
            amount = repoCache?.amount ?: 0,
        )
    }

    private fun buildState(list: List<PriviVanViewData>): CheckoutOffersViewState {
        // Example: amounts 2 and 3 with only the first available give all 5 and available 2, so
        // the pickup title gets false.
        val all = list.sumOf { it.amount }
        val available = list.filter { it.isAvailable }.sumOf { it.amount }
        val count = when (mode) {
            ActivityStatus.ORDER -> ItemCount.Order(all, available)
            ActivityStatus.PICKUP_POINT -> ItemCount.PickupPoint(all, available)
        }
        val title = when (mode) {
            ActivityStatus.ORDER -> OffersTitle.AllOffersTitle
            ActivityStatus.PICKUP_POINT -> OffersTitle.PickupPoint(all == available)
        }
        return CheckoutOffersViewState(title, count, list)
    }

    // With a pickup point, only the cart items stocked there are marked available
    private suspend fun loadOffers(info: PickupInfo?): List<PriviVanViewData> {
        val offers = avcInteractor.fetchOffers()
        // If the cart holds duplicate ids, the later item wins.
        val offerCache = avcInteractor.cartItems()
            .map { it.id to it }
            .toMap()

        val offerViews = if (info == null) {
            offers.map { createOfferItem(it, true, offerCache[it.getId()]) }
        } else {
            // The first part of the split holds the cart items stocked at the point. Offers absent
            // from the cart are never in it, so they show as unavailable.
            val available = partitionByPickup(avcInteractor.cartItems(), info).first.map { it.id }
            offers.map { createOfferItem(it, available.contains(it.getId()), offerCache[it.getId()]) }
        }
        return offerViews
    }

    private fun observeAddresses(): Flow<PickupState> {
        return checkoutInteractor.cartState.distinctUntilChanged { old, new ->
            old.pickupInfo == new.pickupInfo
        }
    }

    private fun publishOffers(list: List<PriviVanViewData>) {
        // The full state is built when this is called, so it uses the mode set just before.
        val full = buildState(list)
        viewModelScope.launch {
            // True for an empty list.
            val availableOffers = list.all { it.isAvailable }
            emitBriefState(
                CheckoutOffersBriefViewState(list, full.count, availableOffers)
            )
            emitFullState(full)
        }
    }

    private suspend fun applyMode(
        mode: ActivityStatus,
        pickupInfo: PickupInfo?,
    ) {
        // Example: load A takes version 1, then load B takes 2. When A finishes, loadVersion is 2,
        // so A returns without publishing.
        val version = ++loadVersion
        val list = loadOffers(pickupInfo)
        if (version != loadVersion) return
        // Set only for the latest load so buildState reads its mode.
        this.mode = mode
        publishOffers(list)
    }

    fun setMode(mode: ActivityStatus) {
        viewModelScope.launch {
            // Pickup info is kept only for pickup-point mode or pickup delivery; otherwise it is
            // null and all offers are available.
            val pickup = checkoutInteractor.cartState.value.pickupInfo
                .takeIf {
                    mode == ActivityStatus.PICKUP_POINT ||
                            checkoutInteractor.deliveryTypeState.value == DeliveryType.PICKUP
                }
            applyMode(mode, pickup)
        }
    }

    override fun onViewClick() {
        viewModelScope.launch {
            modeFlow.emit(EventWrapper(CheckoutOffersAction.DefaultAction))
        }
    }
}
