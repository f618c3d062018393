/*
 * Holds the checkout bonus switcher state as a StateFlow and recomputes it from payment, user,
 * cart, order and remote-config data. loadBonusState runs at init and again whenever the selected
 * payment or payment availability changes. A collector copies each state into the checkout
 * interactor's SberBonusState. setUseBonus records the user's choice in useBonus, so later reloads
 * pass it to the bonus use cases.
 */
package ru.sylalio.lanmenix.checkout.view.bonus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import checkout.bonus.CartBonusesStateUseCase
import checkout.bonus.CartBonusesUseCase
import app.cart.CartRepository
import app.checkout4.CheckoutViewModel
import checkoutstate.SberBonusState
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import app.checkout2.OrderRepository
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2
import app.promo2.BonusEarnWithdraw
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import app.pelsara.UserRepository

class UseBonusViewModel(
    val logger: Logger,
    private val repoCart: CartRepository,
    private val repoUser: UserRepository,
    private val repoOrder: OrderRepository,
    private val checkoutInteractor: CheckoutViewModel,
    private val getBonusesStatePickupUseCase: CartBonusesStateUseCase,
    private val getBonusesStateDeliveryUseCase: CartBonusesUseCase,
    private val remoteConfig: RemoteConfig,
) : ViewModel() {

    private val stateFlow = MutableStateFlow<BonusState>(BonusState.Hidden)
    val readOnlyStateFlow: StateFlow<BonusState> = stateFlow.asStateFlow()

    /**
     * The last accepted user choice, passed as checked to the use cases on every reload.
     */
    private var useBonus = false

    private var loadJob: Job? = null

    init {

        loadBonusState()

        viewModelScope.launch {
            readOnlyStateFlow.collect {

                // Only an Enabled state that is both checked and visible counts as checked; every
                // other state publishes false.
                val checked =
                    (it as? BonusState.Enabled)?.run { checked && visible } ?: false

                checkoutInteractor.getSberBonusState().emit(SberBonusState(checked))
            }
        }

        // combine emits once both flows have a value and again whenever either changes; the values
        // are ignored and each emission starts a fresh load.
        checkoutInteractor.getSelectedPayment()
            .combine(checkoutInteractor.getPaymentAvailabilityState()) { _, _ ->
                loadBonusState()
            }.launchIn(viewModelScope)
    }

    fun setUseBonus(checked: Boolean) {
        val currentState = stateFlow.value
        if (currentState is BonusState.Enabled) {
            // Acts only when the new value differs from the current one. Current checked false
            // with input true gives true == true, so the state updates, while a repeated identical
            // event is ignored.
            if (currentState.checked.not() == checked) {
                useBonus = checked
                // The cast is repeated because the state may have changed since it was read above;
                // a state that is no longer Enabled is left as is.
                stateFlow.update { state ->
                    (state as? BonusState.Enabled)?.copy(checked = checked) ?: state
                }
            }
        }
    }

    private fun resolveBonusState(
        bonusEarnWithdraw: BonusEarnWithdraw,
        branoNex: BranoNex,
        orderCache: HashMap<*, *>,
        isPaymentReady: Boolean
    ): BonusState {
        // PICKUP and DELIVERY use different use cases with the same arguments, and any other
        // delivery type hides the bonus.
        return when (checkoutInteractor.getSelectedDeliveryType().value) {
            DeliveryType.PICKUP -> getBonusesStatePickupUseCase.resolve(
                checked = useBonus,
                cartBonus = bonusEarnWithdraw,
                promoCodes = orderCache,
                noOrders = isPaymentReady,
                branoNex = branoNex
            )
            DeliveryType.DELIVERY -> getBonusesStateDeliveryUseCase.resolve(
                checked = useBonus,
                cartBonus = bonusEarnWithdraw,
                promoCodes = orderCache,
                noOrders = isPaymentReady,
                branoNex = branoNex
            )
            else -> BonusState.Hidden
        }
    }

    private fun loadBonusState() {
        // Each call cancels the previous load and launches a new coroutine, so only the latest
        // load emits.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val paymentType = checkoutInteractor.getSelectedPayment().value
            val isPaymentReady = checkoutInteractor.isPaymentReady()

            // When payment is not ready or no payment is selected, Hidden is published before any
            // repository is read.
            if (!isPaymentReady || paymentType == PaymentTypeEnum2.NoPayment) {
                stateFlow.emit(BonusState.Hidden)
                return@launch
            }

            val branoNex = repoUser.getUserInfo().branoNex
            val bonusEarnWithdraw = repoCart.cartState.value.bonusEarnWithdraw
            val orderTotals = repoOrder.getOrderTotals()
            val cache = repoOrder.getOrderCache()

            // The state is resolved only when the cart has bonus earn/withdraw data and the remote
            // config flag is on; the last argument tells whether order totals are null.
            val newState = if (bonusEarnWithdraw != null && remoteConfig.isEnabled(RemoteConfigKey.RC_SHOW_GALVENOR_PL)) {
                resolveBonusState(bonusEarnWithdraw, branoNex, cache, orderTotals == null)
            } else {
                BonusState.Hidden
            }

            stateFlow.emit(newState)
        }
    }

}
