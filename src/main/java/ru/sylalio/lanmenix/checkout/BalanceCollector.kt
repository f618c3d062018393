/*
 * Requests fast delivery again when an emitted balance differs from the one in bonusesInfo and the
 * current interval has a start; an equal balance or a null interval does nothing.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.FlowCollector

internal class BalanceCollector(
    private val model: CheckoutOrderViewModel,
) : FlowCollector<Double> {

    override suspend fun emit(value: Double) = onBalanceChanged(value)

    private suspend fun onBalanceChanged(newBalance: Double) {
        if (model.bonusesInfo.balance != newBalance) {
            val interval = model.bonusesInfo.state.value.interval
            if (interval?.hasFrom() == true) {
                model.getFastDelivery()
            }
        }
    }
}
