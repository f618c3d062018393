/*
 * Bundles one order's mark, comment and reason strings with the client and order ids as a
 * NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.dto.order.evaluate

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * withReasons defaults to whether reasons is non-empty, so an empty list gives false unless a
 * value is passed.
 */
@Serializable
data class OrderEvaluateApi(
    val orderId: Int,
    val clientId: Int,
    val reasons: List<String>,
    val comment: String,
    val mark: Int,
    val withReasons: Boolean = reasons.isNotEmpty()
) : NetworkModel
