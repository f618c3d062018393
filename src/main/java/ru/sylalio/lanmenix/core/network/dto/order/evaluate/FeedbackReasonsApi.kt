/*
 * Models the server's feedback reasons as four lists under snake_case JSON keys: positive and
 * negative order reasons, plus courier and pharmacy reasons.
 */
package ru.sylalio.lanmenix.core.network.dto.order.evaluate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Each list has no default, so decoding fails when any of the four keys is missing.
 */
@Serializable
data class FeedbackReasonsApi(
    @SerialName("order_positive_reasons")
    val orderPositiveReasons:   List<FeedbackReasonApi>,
    @SerialName("order_negative_reasons")
    val orderNegativeReasons:   List<FeedbackReasonApi>,
    @SerialName("courier_reasons")
    val courierReasons:         List<FeedbackReasonApi>,
    @SerialName("pharmacy_reasons")
    val pharmacyReasons:        List<FeedbackReasonApi>,
) : NetworkModel
