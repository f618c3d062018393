package ru.sylalio.lanmenix.checkout.view.bonus.sber

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.order.repo.PaymentResponse
import app.order.repo.PaymentTabTitle
import app.order.repo.PaymentType
import app.pelsara.UserRepository
import app.user.model.User
import checkout.CheckoutInteractor
import checkoutstate.PickupState
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import kotlin.reflect.KClass

// The Sber bonus block's names for what the checkout holds under others.

internal val CheckoutInteractor.selectedPayment get() = getSelectedPayment()
internal val CheckoutInteractor.amountState get() = getAmountState()
internal val CheckoutInteractor.cartState get() = getCartState()
internal val CheckoutInteractor.deliveryTypeState get() = getSelectedDeliveryType()
internal val CheckoutInteractor.availableIntervals get() = getAvailableIntervals()
internal val CheckoutInteractor.selectedPaymentInfo get() = getSelectedPaymentInfo()

/** The Spasibo points the order spends. */
internal val CheckoutInteractor.garlaVikUsage get() = getSberBonusesState()

/** The cart's content as the checkout holds it: the pickup state, whose items are those the point has and lacks. */
internal val CheckoutInteractor.cartContent get() = getCartState()
internal val PickupState.items get() = availableItems + unavailableItems

internal val PickupPoint.pickupId get() = id
internal val PaymentResponse.paymentType: PaymentType get() = code
internal val PaymentType.code: String get() = value
internal val PaymentTabTitle.SavedCardBinding.isSberCard get() = isSber()

/** The block offers the points' switch. */
internal val SberBonusState.Visible.isSpasiboSwitcherAvailable get() = withdrawEnabled
internal fun SberBonusState.isChecked(): Boolean = when (this) {
    is SberBonusState.Visible -> checked
    is SberBonusState.Loading -> checked
    else -> false
}

/** The health bonus card's balance of the signed-in user. */
internal fun UserRepository.getUserState(): User = getUser()
internal val User.bonusState: BranoNex get() = branoNex
internal val BranoNex.bonusBalance get() = balance

/** An event of [category] to [trackers] (all when empty), sent at once when [force]. */
internal fun AnalyticsManager.trackCategoryEvent(
    category: String,
    vararg params: ParamPair,
    trackers: List<KClass<*>> = emptyList(),
    force: Boolean = false,
) = trackCategoryEvent(category, arrayOf(*params), trackers, force)
