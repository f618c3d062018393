/*
 * Serializable wrapper for a list of payment items; a missing list decodes as empty.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.payments

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PaymentsApi(
    val payments: List<PaymentItemApi> = emptyList(),

    ) : NetworkModel
