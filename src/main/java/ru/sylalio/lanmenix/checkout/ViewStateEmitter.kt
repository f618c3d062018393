/*
 * Casts each emitted value to UserState, stores it in the fragment's checkout view model, then
 * sets installment availability from the fragment's own check.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.FlowCollector
import app.user.model.UserState

class ViewStateEmitter(
    private val checkoutOrder: CheckoutOrderFragment
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val userState = value as UserState
        CheckoutOrderFragment.getCheckoutViewModelOf(checkoutOrder).setUserState(userState)
        CheckoutOrderFragment.getCheckoutViewModelOf(checkoutOrder).setInstallmentAvailable(CheckoutOrderFragment.checkInstallmentAvailable(checkoutOrder))
    }
}
