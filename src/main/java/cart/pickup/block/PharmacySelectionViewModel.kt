/*
 * Builds the pickup-point block's screen state from three inputs: cart state (deduplicated on
 * pickup point and delivery method), cart result (deduplicated on cartResult) and refresh ids from
 * the refresh bus. The combined state is held eagerly as a StateFlow that starts at Initial. Each
 * pass resolves to Hidden, NoPickup or PickupPointData, fetching details from
 * getSelectedPharmacyDetailsUseCase. When those details disagree with the live cart, it also
 * selects that pickup and recalculates the cart. UI events go a separate way: Initialize and Clear
 * send one-shot SelectionResult values through a buffered shared flow, and PharmacySelected passes
 * the choice to checkRegion.
 */
package cart.pickup.block

import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartUpdateReason
import app.flow4.CartRefreshBus
import app.delivery.model.DeliveryMethodType
import app.region2.CartLimitsProvider
import app.region2.ProductLimitPolicy
import events.EventWrapper
import app.ui.FlowUtils
import app.mapsearch.toPharmacyUiModel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for pharmacy/pickup point selection.
 */
class PharmacySelectionViewModel(
    private val commonInteractor: CartCommonInteractor,
    private val getSelectedPharmacyDetailsUseCase: CartLimitsProvider,
    private val getFavoritePharmaciesUseCase: CartTotalsCalculator,
    private val setPharmacySelectedUseCase: ProductLimitPolicy,
    cartRefreshBus: CartRefreshBus
) : CartTotalsReporter {

    /**
     * Refresh id seen by the last state update; a new one forces the pharmacy details to reload.
     */
    private var lastPharmacyId: Any? = 0L
    /**
     * Results are wrapped in EventWrapper so each one is handled once, and the mutable buffer
     * stays private behind the read-only view below.
     */
    private val resultsFlow = FlowUtils.createBuffer<EventWrapper<SelectionResult>>()
    private val results = resultsFlow.asSharedFlow()

    /**
     * UI state
     */
    private val state = combine(
        commonInteractor.cartState
            .distinctUntilChanged(areEquivalent = { old, new ->
                old.pickupPoint == new.pickupPoint && old.deliveryMethodType == new.deliveryMethodType
            }),
        commonInteractor.cartResultFlow.distinctUntilChanged { old, new -> old.cartResult == new.cartResult },
        cartRefreshBus.updates
    ) { cart, cartResult, refreshId -> Triple(cart, refreshId, cartResult) }.map { input ->
        val cart = input.first
        // These two values come from the emission that started this pass, while the interval check
        // further down reads cartState.value again and so compares against the latest cart.
        val cartPickupPointId = cart.pickupPoint
        val cartDeliveryTypeIsPickup = cart.deliveryMethodType == DeliveryMethodType.PICKUP
        val isPickupAvailable = commonInteractor.isPickupAvailable()
        // Reload the details when the refresh id differs from the last one seen, or when this is
        // the first emission and the state is still Initial.
        // stateIn runs the first emission eagerly, before the state field is set: a state not yet
        // there counts as Initial.
        val current: StateFlow<ScreenState>? = getState()
        // For example, with refresh id 5 arriving twice and the state already PickupPointData,
        // this is false and the details load without forcing; if id 6 then arrives, it is true and
        // they reload.
        val isForceUpdate = (input.second != lastPharmacyId) || ((current?.value ?: ScreenState.Initial) is ScreenState.Initial)
        lastPharmacyId = input.second
        when {

            // This branch is checked first, so a cart that is not set to pickup hides the block
            // even when it still holds a pickup point.
            cartDeliveryTypeIsPickup.not() || isPickupAvailable.not() -> ScreenState.Hidden

            cartPickupPointId.isEmpty() -> ScreenState.NoPickup

            else -> {
                // The details are fetched with forceReload from above; a null result is shown the
                // same as an empty pickup point.
                val pharmacy = getSelectedPharmacyDetailsUseCase.get(
                    pickupUUID = null,
                    forceReload = isForceUpdate
                )
                when (pharmacy) {
                    null -> ScreenState.NoPickup
                    else -> {
                        val actualPharmacyId = commonInteractor.cartState.value.pickupPoint
                        val actualIntervalId = commonInteractor.cartState.value.intervalId
                        // For example, if the cart has pickup "A" with interval 1 and the details
                        // return "A" with interval 2, this is true and the cart is moved to
                        // interval 2; if both match, the state is shown without any cart writes.
                        val hasToUpdateInterval = actualPharmacyId != pharmacy.uuid || actualIntervalId != pharmacy.intervalId
                        if (hasToUpdateInterval) {
                            var updatedCart = commonInteractor.cartState.value
                            // The copy is taken from the latest cart value and carries the
                            // pickup point and interval from the details.
                            updatedCart = updatedCart.copy(pickupPoint = pharmacy.uuid, intervalId = pharmacy.intervalId)
                            commonInteractor.selectPickup(pharmacyId = pharmacy.uuid, intervalId = pharmacy.intervalId)
                            // The recalculation gets the locally built copy, not a value read from
                            // cartState after selectPickup.
                            commonInteractor.recalculate(
                                updatedCart,
                                CartUpdateReason.INTERVAL_SELECTED
                            )
                        }
                        ScreenState.PickupPointData(pharmacy = pharmacy)
                    }
                }
            }

        }
    }.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = ScreenState.Initial
    )

    override fun getState(): StateFlow<ScreenState> = state

    override fun getResults(): SharedFlow<EventWrapper<SelectionResult>> = results

    /**
     * Handle onResume
     */
    override fun onResume() {
        // Only the interface's default onResume runs here.
        super<CartTotalsReporter>.onResume()
    }

    /**
     * Emits a one-shot result to the UI.
     */
    private fun emitResult(result: SelectionResult) {
        // Emitting in its own coroutine keeps callers from suspending on the buffer.
        scope.launch {
            resultsFlow.emit(EventWrapper(result))
        }
    }

    /**
     * Handle one of UI widget events
     */
    override fun onEvent(event: PharmacySelectionEvent) {
        when (event) {

            /**
             * Initialize widget state
             */
            PharmacySelectionEvent.Initialize -> scope.launch {
                // The cart result is read once as a snapshot, and an empty cart reports Empty
                // without querying favorites.
                val commonCart = commonInteractor.cartResultFlow.value.cartResult

                if (commonCart.cartItemCount == 0) {
                    emitResult(SelectionResult.Empty)
                } else {
                    val favoritePharmacies = getFavoritePharmaciesUseCase.getFavoritePharmacies()
                    val result = when {
                        favoritePharmacies == null -> SelectionResult.Empty
                        else -> {
                            // Each favorite is marked selected only if its uuid equals the cart's
                            // pickup point at the moment it is mapped.
                            val items = favoritePharmacies.map { pharmacyItem ->
                                pharmacyItem.toPharmacyUiModel().copy(
                                    selected = pharmacyItem.uuid == commonInteractor.cartState.value.pickupPoint
                                )
                            }
                            SelectionResult.Loaded(pharmacies = items)
                        }
                    }
                    emitResult(result)
                }
            }

            /**
             * Pharmacy selected by user. Mark it as selected.
             */
            is PharmacySelectionEvent.PharmacySelected -> scope.launch {
                // Only the uuid, interval and client date are passed on, and this handler changes
                // neither the state nor the results itself.
                setPharmacySelectedUseCase.checkRegion(
                    event.pharmacy.uuid,
                    event.pharmacy.intervalId,
                    event.pharmacy.clientDate
                )
            }

            /**
             * Clear data
             */
            PharmacySelectionEvent.Clear -> scope.launch {
                // emitResult launches its own coroutine, so Clear emits from a nested launch.
                emitResult(SelectionResult.Empty)
            }
        }
    }

}
