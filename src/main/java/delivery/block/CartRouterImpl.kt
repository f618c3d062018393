/*
 * Drives the cart's delivery block. Cart state, cart price results and refresh signals are merged
 * into a screen state, and user intents become navigation events or address updates sent to the
 * cart interactor. The private flow class writes the loaded address, the query and the last
 * refresh id back into this router, where handleEvent reads them, so those fields change whenever
 * the state flow is collected.
 */
package delivery.block

import address.AddressNavigation
import address.DeliveryScreenIntent
import address.DeliveryScreenState
import address.OpenAddressesBsdParams
import address.toModel
import address.toUiModel
import address2.AddressRepo as Address
import app.cart.pricing.CartCommonInteractor
import app.delivery.model.DeliveryMethodType
import app.flow4.CartRefreshBus
import events.EventWrapper
import app.ui.FlowUtils
import app.cart.pricing.CartResultUpdate
import app.cart2.CartInitialRepo
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

class CartRouterImpl(
    private val commonInteractor: CartCommonInteractor,
    private val getFavoriteAddressesUseCase: CartItemsLoader,
    getAddressDetailsUseCase: CartLoader,
    cartRefreshBus: CartRefreshBus,
) : CartOrderRouter {
    /**
     * Set whenever details load; comment and address edits are applied to a copy of it.
     */
    private var selectedAddress: Address? = null
    /**
     * Holds the refresh id (the second component of [Triple]) from the last processed
     * emission.
     */
    private var lastAddressId: Any? = 0L
    /**
     * Holds the address id of the current delivery, or an empty string when its coordinates are
     * zero; it is passed to the addresses sheet.
     */
    private var query: String = ""
    private val requests = FlowUtils.createBuffer<EventWrapper<AddressNavigation>>()

    override val addresses: SharedFlow<EventWrapper<AddressNavigation>> =
        requests.asSharedFlow()

    /**
     * Delivery re-emits only when the method type or delivery changes, and price only when
     * cartResult changes. The state starts as Loading; the flow is collected once subscribed, after [state] is set
     * (its check of [state] ran inside this constructor when started eagerly on the main scope).
     */
    override val state = DetailsFlow(
        combine(
            commonInteractor.cartState.distinctUntilChanged { old, new ->
                old.deliveryMethodType == new.deliveryMethodType
                        && old.delivery == new.delivery
            },
            commonInteractor.cartResultFlow.distinctUntilChanged { old, new ->
                old.cartResult == new.cartResult
            },
            cartRefreshBus.updates
        ) { delivery, price, refreshId -> Triple(delivery, refreshId, price) },
        this,
        getAddressDetailsUseCase
    )
        .stateIn(
            scope,
            SharingStarted.Lazily,
            DeliveryScreenState.Loading,
        )

    override fun handleEvent(event: DeliveryScreenIntent) {
        when (event) {
            DeliveryScreenIntent.AddressClicked -> {
                scope.launch {
                    // A null result opens the map instead of the saved addresses sheet.
                    val favorites = getFavoriteAddressesUseCase.loadItems()
                    val navigation =
                        if (favorites != null) AddressNavigation.OpenAddressesBsd(
                            OpenAddressesBsdParams(
                                favorites.map { it.toUiModel() },
                                query
                            )
                        ) else AddressNavigation.OpenMap(false)
                    emitEvent(navigation)
                }
            }

            is DeliveryScreenIntent.CommentChanged -> {
                // When no details have loaded yet, selectedAddress is null and null is passed on.
                commonInteractor.setPromoListener(
                    selectedAddress?.copy(comment = event.code)
                )
            }

            is DeliveryScreenIntent.AddressChanged -> {
                commonInteractor.setPromoListener(
                    selectedAddress?.copy(address = event.address)
                )
            }

            is DeliveryScreenIntent.AddressSelected -> {
                commonInteractor.setPromoListener(event.address.toModel())
            }
        }
    }

    private class DetailsFlow(
        private val source: Flow<Triple<CartInitialRepo, Any?, CartResultUpdate>>,
        private val owner: CartRouterImpl,
        private val useCase: CartLoader
    ) : Flow<DeliveryScreenState> {
        override suspend fun collect(collector: FlowCollector<DeliveryScreenState>) {
            // Only the delivery and the refresh id are used here. A change in price still reruns
            // this block, because combine emits when any of its sources does.
            source.collect { (delivery, lastAddressId) ->
                when {
                    // The block shows only for non-pickup methods while the interactor reports
                    // isEmpty(); every other case hides it.
                    delivery.deliveryMethodType != DeliveryMethodType.PICKUP && owner.commonInteractor.isEmpty() -> {
                        if (!delivery.delivery.hasZeroCoordinates()) {
                            // The second loadCart argument is true when the refresh id differs
                            // from the last one seen or the state is still Loading. Because the
                            // field starts at 0L, the first refresh id other than 0L counts as a
                            // change.
                            val forcedReload = owner.lastAddressId != lastAddressId ||
                                    owner.state.value is DeliveryScreenState.Loading

                            // The query is stored before loading, so it keeps the id even when
                            // loadCart returns null and the state falls back to Empty.
                            owner.query = delivery.delivery.addressId
                            owner.lastAddressId = lastAddressId
                            useCase.loadCart(
                                owner.query,
                                forcedReload,
                            )?.let { loaded ->
                                owner.selectedAddress = loaded
                                owner.commonInteractor.setPromoListener(loaded)

                                DeliveryScreenState.Content(loaded.toUiModel())
                            } ?: DeliveryScreenState.Empty
                        } else {
                            // Clearing the query means the next addresses sheet opens with no
                            // address id.
                            owner.query = ""
                            DeliveryScreenState.Empty
                        }
                    }

                    else -> DeliveryScreenState.Hidden
                }.let { collector.emit(it) }
            }
        }
    }

    private fun emitEvent(event: AddressNavigation) {
        // Emitting in a new coroutine keeps callers from suspending on the buffer.
        scope.launch {
            requests.emit(EventWrapper(event))
        }
    }
}
