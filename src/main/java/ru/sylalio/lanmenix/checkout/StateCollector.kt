/*
 * Forwards the payment deep link and order id of each emitted ProceedOrderRepo to the fragment's
 * openBankAppStatic.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.FlowCollector
import app.order.repo.ProceedOrderRepo

/**
 * Коллектор стейта.
 * Передаёт каждое значение в [CheckoutOrderFragment.openBankAppStatic].
 */
class StateCollector(private val checkoutFragment: CheckoutOrderFragment) :
    FlowCollector<ProceedOrderRepo> {
    /**
     * The flow calls this sequentially, one value at a time.
     */
    override suspend fun emit(value: ProceedOrderRepo) {
        checkoutFragment.openBankAppStatic(value.paymentDeepLink, value.orderId)
    }
}
