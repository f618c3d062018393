/*
 * Ignores its Unit argument and resets the fragment's order-model payment state.
 */
package ru.sylalio.lanmenix.checkout

internal class ModelActionHandler(
    private val fragment: ABTestCheckoutOrderFragment,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.orderModel.resetPaymentState()
    }
}
