package ru.sylalio.lanmenix.checkout

import app.order.repo.PaymentTabTitle
import delivery.checkout.PaymentInfo
import payment.PaymentState

// The order form's views, model and payment under the names its collectors call.

internal fun getBindingOf(fragment: CheckoutOrderFragment): FragmentCheckoutOrderNewBinding =
    CheckoutOrderFragment.getBindingOf(fragment)

internal fun getCheckoutViewModelOf(fragment: CheckoutOrderFragment): CheckoutOrderViewModel = fragment.checkoutViewModel

/** The payment chosen in the payment block, if any. */
internal fun PaymentState.paymentInfo(): PaymentInfo? = selectedPayment

/** A payment on receipt asks what the customer pays with, for the change. */
internal fun PaymentInfo.needsMoneyBack(): Boolean = type == PaymentTabTitle.CashOnDelivery

/** Marks the event handled (its content is consumed). */
internal fun <T> events.EventWrapper<T>.markHandled() {
    getContentIfNotHandled()
}

internal fun getPickupViewModelOf(fragment: CheckoutOrderFragment) = fragment.pickupViewModel

internal fun getRemoteConfigOf(fragment: CheckoutOrderFragment) = CheckoutOrderFragment.getRemoteConfigOf(fragment)

internal fun setPendingNavigation(fragment: CheckoutOrderFragment, navigation: state.PendingNavigation) {
    fragment.pendingNavigation = navigation
}

/** A pharmacy chosen by its id (the pickup map's answer). */
internal fun ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewModel.selectById(id: Int) = onPointSelected(id)

/** The phone confirmation's answer holds a code when the phone was confirmed. */
internal fun navigation.AuthNavigator.ConfirmationResult.isNotEmpty() = result.isNotEmpty()
