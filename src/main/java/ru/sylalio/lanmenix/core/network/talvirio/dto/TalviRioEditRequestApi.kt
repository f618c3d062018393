/*
 * Carries an order edit request as JSON, where only the order number is required and every other
 * field may be null.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * With default Json settings, null fields are written as explicit nulls because none has a default
 * value.
 */
@Serializable
data class TalviRioEditRequestApi(
    @SerialName(value = "order_number")
    val orderNumber: String,
    @SerialName(value = "card_binding_id")
    val cardBindingId: String?,
    @SerialName(value = "period_type")
    val periodType: Int?,
    @SerialName(value = "period_value")
    val periodValue: Int?,
) : NetworkModel
