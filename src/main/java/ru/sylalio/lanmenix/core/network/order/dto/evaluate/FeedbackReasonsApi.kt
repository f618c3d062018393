/*
 * Groups the feedback reasons for orders (positive and negative), couriers and pharmacies, each as
 * a list of FeedbackReasonApi items.
 */
package ru.sylalio.lanmenix.core.network.order.dto.evaluate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * No list is nullable or has a default, so decoding fails if any of the four snake_case keys is
 * missing or null.
 */
@Serializable
data class FeedbackReasonsApi(
    @SerialName(value = "order_positive_reasons")
    val orderPositiveReasons: List<FeedbackReasonApi>,
    @SerialName(value = "order_negative_reasons")
    val orderNegativeReasons: List<FeedbackReasonApi>,
    @SerialName(value = "courier_reasons")
    val courierReasons: List<FeedbackReasonApi>,
    @SerialName(value = "pharmacy_reasons")
    val pharmacyReasons: List<FeedbackReasonApi>,
) : NetworkModel
