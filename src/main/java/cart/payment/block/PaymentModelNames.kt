package cart.payment.block

import app.cart.pricing.CartResult
import app.cart2.CartInitialRepo
import app.checkout.CartRefresher
import app.checkout.DeliveryMethodsProvider
import app.flow4.CartRefreshBus
import app.mvi.StateViewModel
import app.payment.model.PaymentCardDto
import app.promo2.Cart
import cart.model.CartSummaryRepo
import kotlinx.coroutines.flow.StateFlow

// The names the payment block's model (PaymentViewModel) reads the cart types under.

/** The cart's chosen payment method. */
internal val CartInitialRepo.paymentCode: String get() = paymentMethod

/** The sum the buyer pays cash with, to get change from (0: none given). */
internal val CartInitialRepo.installmentAmount: Int get() = changeAmount

/** The chosen pickup point, or the chosen delivery interval. */
internal val CartInitialRepo.selectedId: String get() = if (isPickup) pickupPoint else intervalId

internal val CartInitialRepo.selectedType get() = deliveryMethodType

internal val CartInitialRepo.region: String get() = delivery.region

internal val PaymentCardDto.paymentCode: String get() = code

/** Whether the payment takes a sum to give change from (the block then keeps the sum entered). */
internal val PaymentCardDto.isYandexPay: Boolean get() = changeAllowed

internal val CartSummaryRepo.total: Double get() = summaryPrice

/** The installment plan offered for [amount]. */
internal suspend fun CartRefresher.getInstallments(amount: Double): Cart = refreshCart(amount)

internal val Cart.options get() = paymentPeriods

internal suspend fun DeliveryMethodsProvider.getPayments(cart: CartInitialRepo, cartResult: CartResult, isRefresh: Boolean) =
    fetchDeliveryIntervals(cart, cartResult, forceRefresh = isRefresh)

@Suppress("UNCHECKED_CAST")
internal fun CartRefreshBus.refreshes(): StateFlow<Long> = updates as StateFlow<Long>

internal fun <S : Any> StateViewModel<S, *, *>.getCurrentValue(): S = currentState()

internal fun PaymentState.contentOrNull(): PaymentState.Content? = this as? PaymentState.Content

internal val PaymentEvent.OnSelectedMainPaymentSwitch.paymentCode: String get() = code

internal val PaymentEvent.OnSelectedMainPaymentSwitch.isEnabled: Boolean get() = checked

internal val PaymentEvent.OnTabClick.value: String get() = tabId
