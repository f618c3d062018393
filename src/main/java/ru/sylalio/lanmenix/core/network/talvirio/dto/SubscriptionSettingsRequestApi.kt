/*
 * Defines a serializable request body that sends an order number with an optional card binding and
 * period, mapped to snake_case JSON keys.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The three nullable fields have no defaults, so each caller must pass them explicitly, even when
 * the value is null.
 */
@Serializable
data class SubscriptionSettingsRequestApi(
    @SerialName("order_number") val orderNumber: String,
    @SerialName("card_binding_id") val cardBindingId: String?,
    @SerialName("period_type") val periodType: Int?,
    @SerialName("period_value") val periodValue: Int?,
) : NetworkModel
