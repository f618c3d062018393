/*
 * Loads a pickup point by id and builds the screen state for it. The init coroutine fetches the
 * point from the delivery repository, then loadPharmacyData adds an optional distance, the pricing
 * state and, for checkout with pickup info, the offer list matched against availability and cart
 * amounts. View actions go through handleAction, which flips the loading flag, emits selection or
 * close events and sends an analytics event. The pharmacy field is shared between the init load
 * and logSelectedPharmacy.
 */
package app.eligibility

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.analytics4.AppMetricaReporter
import app.cart.offers.LocationUtils
import app.eligibility.contract.StateViewModel
import pickupstatus.PickupPointState
import app.pickuppoints.cache.DeliveryRepository
import cart.offers.AvcInteractor
import checkout.pricing.CartPricing
import privivan.PriviVanViewData
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.model.pickup.PickupInfo
import delivery.model.PickupPoint
import navigation.CartStartupController
import app.eligibility.contract.PickupAction
import app.eligibility.contract.PickupEvent
import app.eligibility.contract.PickupState
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.core.model.enums.metabase.PickupScreenType

class PickupViewModel(
    pharmacyId: Int?,
    point: LocationPoint?,
    private val location: PickupInfo?,
    private val source: CartStartupController.Source,
    showLoading: Boolean,
    private val onMapScreen: Boolean,
    private val avcInteractor: AvcInteractor,
    private val logger: AnalyticsManager,
    private val repoDelivery: DeliveryRepository,
) : StateViewModel<PickupState>(PickupState()) {

    /**
     * Null until the init lookup completes, so a selection made before then emits no event.
     */
    private var pharmacy: PickupPoint? = null

    init {
        scope.launch {
            // With a null id nothing is loaded and the state keeps its defaults.
            pharmacy = if (pharmacyId != null) repoDelivery.getPickupPoint(pharmacyId) else null
            pharmacy?.let {
                loadPharmacyData(it, point, location, source == CartStartupController.Source.CHECKOUT, showLoading)
            }
        }
    }

    private fun loadPharmacyData(
        pharmacy: PickupPoint,
        point: LocationPoint?,
        location: PickupInfo?,
        isCheckout: Boolean,
        showLoading: Boolean,
    ) {
        scope.launch {
            // distance in kilometres, unknown when the user position is missing
            val distance = if (point == null || point.latitude == 0.0 || point.longitude == 0.0) {
                null
            } else {
                LocationUtils.distanceMeters(point, LocationPoint(pharmacy.latitude, pharmacy.longitude)) / 1000
            }

            val selected = CartPricing.createCheckoutState(pharmacy, isCheckout, location, distance, avcInteractor.getCartItems())
            updateState { withSelected(selected) }

            // Offers are loaded only for checkout with pickup info; otherwise they keep their
            // initial value in the state.
            if (isCheckout && location != null) {
                val offers = avcInteractor.loadOffers()
                // If the cart holds the same id twice, associate keeps the last amount.
                val cart = avcInteractor.getCartItems().associate { it.id to it.amount }
                val offerItems = mapOffers(offers, location, cart)
                updateState { withOffers(offerItems) }
            }

            // This only ever sets loading to true, and it runs after the selected and offer data
            // are in place.
            if (showLoading) {
                updateState { withLoading() }
            }
        }
    }

    private fun mapOffers(list: List<OfferRepo>, pickupInfo: PickupInfo, map: Map<Int, Int>): List<PriviVanViewData> {
        // For example, with available ids [3, 5] and cart {5 to 2}, offer 5 maps to available true
        // and amount 2, while offer 7 maps to false and 0. An offer with no pictures gets an empty
        // string.
        return list.map { offer ->
            val availableOffers = pickupInfo.available.map { it.offerId }
            PriviVanViewData(
                offer.name,
                offer.price,
                offer.oldPrice,
                offer.pictures.firstOrNull() ?: "",
                availableOffers.contains(offer.id),
                map[offer.id] ?: 0
            )
        }
    }

    private fun toggleMap() {
        // The current loading value is negated, so each call flips it from true to false or back.
        val loading = currentState.loading
        updateState { toggleMapFlag(loading) }
    }

    private fun logSelectedPharmacy() {
        val model = pharmacy
        if (model != null) {
            emitValue(PickupEvent.PharmacySelected(model))
        }

        // The selection event above is sent for any source, but analytics is logged only for
        // checkout when both the pharmacy and the pickup info are set.
        if (source == CartStartupController.Source.CHECKOUT && pharmacy != null && location != null) {
            logger.trackCategoryEvent(
                action = "order_pickup",
                params = arrayOf(
                    ParamPair("pharmacy_selected", mapOf(
                        "is_on_map" to PickupScreenType.forPickupMapScreen(onMapScreen).title
                    ))
                ),
                activity = listOf(AppMetricaReporter::class),
                updateLocation = true,
            )
        }
    }



    override fun handleAction(action: PickupAction) {
        when (action) {
            is PickupAction.ToggleMap -> toggleMap()
            is PickupAction.LogSelected -> logSelectedPharmacy()
            is PickupAction.Close -> emitValue(PickupEvent.Close)
        }
    }

    private fun PickupState.withOffers(offers: List<PriviVanViewData>) = copy(offers = offers)

    private fun PickupState.withLoading() = copy(loading = true)

    private fun PickupState.withSelected(selected: PickupPointState?) = copy(selectedOffer = selected)

    /**
     * The flipped value comes from the caller, not from the receiver's own field.
     */
    private fun PickupState.toggleMapFlag(loading: Boolean) = copy(loading = !loading)

    companion object
}
