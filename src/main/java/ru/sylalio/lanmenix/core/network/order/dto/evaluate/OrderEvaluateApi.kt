/*
 * Carries a client's rating of an order: mark, comment and the chosen reason strings.
 */
package ru.sylalio.lanmenix.core.network.order.dto.evaluate

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * withReasons defaults to whether reasons is non-empty, so an empty list gives false, unless a
 * value is passed explicitly.
 */
@Serializable
data class OrderEvaluateApi(
    val orderId: Int,
    val clientId: Int,
    val reasons: List<String>,
    val comment: String,
    val mark: Int,
    val withReasons: Boolean = reasons.isNotEmpty(),
) : NetworkModel
