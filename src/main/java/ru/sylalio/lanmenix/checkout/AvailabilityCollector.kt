/*
 * On each payment type emission, re-reads the offers and stores in selectedBonusesFlow whether
 * bonuses stay selected.
 */
package ru.sylalio.lanmenix.checkout

import kotlinx.coroutines.flow.FlowCollector
import ru.sylalio.lanmenix.core.common.model.PaymentTypeEnum

internal class AvailabilityCollector(
    private val model: CheckoutOrderViewModel,
) : FlowCollector<PaymentTypeEnum> {

    override suspend fun emit(value: PaymentTypeEnum) = onStateChanged(value)

    private suspend fun onStateChanged(value: PaymentTypeEnum) {
        val avcOffers = model.avcInteractor.getOffers()
        val isAvailable = avcOffers.none { it.isPreorder }

        // Example: no preorder offers with a non-BNPL type gives true; a single preorder offer, or
        // BNPL, gives false.
        val selected = isAvailable && value != PaymentTypeEnum.BNPL

        model.selectedBonusesFlow.value = selected
    }
}
