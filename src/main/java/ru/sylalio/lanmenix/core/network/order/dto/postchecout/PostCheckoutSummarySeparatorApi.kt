/*
 * Declares a kotlinx-serializable network model made only of string fields, each defaulting to an
 * empty string.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Because every property has a default, decoding still succeeds when any key is missing from the
 * JSON, leaving that field empty.
 */
@Serializable
data class PostCheckoutSummarySeparatorApi(
    val text: String = "",
    // Значение принимается как из ключа `tooltip`, так и из `tooltipText`.
    @JsonNames("tooltip", "tooltipText")
    val tooltipText: String = "",
    val tooltipIcon: String = "",
    val preposition: String = "",
    val value: String = "",
    val unit: String = "",
) : NetworkModel
