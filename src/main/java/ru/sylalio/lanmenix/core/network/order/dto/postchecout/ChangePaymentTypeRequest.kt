/*
 * Serializable request body that carries one payment method string as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout

import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class ChangePaymentTypeRequest(
    public val paymentMethod: String
) : NetworkModel
