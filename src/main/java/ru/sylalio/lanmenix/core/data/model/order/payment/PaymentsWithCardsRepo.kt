/*
 * Holds payment types alongside saved cards; omitted lists default to empty, never null.
 */
package ru.sylalio.lanmenix.core.data.model.order.payment

import ru.sylalio.lanmenix.core.data.model.SavedCardRepo

data class PaymentsWithCardsRepo(
    val paymentTypes: List<PaymentRepo> = emptyList(),
    val savedCards: List<SavedCardRepo> = emptyList()
)
