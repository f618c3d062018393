/*
 * Carries one cart separator's text, tooltip, preposition, and value with its unit as a
 * serializable network model.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.cart

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field defaults to an empty string, so missing JSON keys still decode, and tooltipText also
 * accepts a "tooltip" key.
 */
@Serializable
data class CartSeparatorApi(
    val text: String = "",
    @JsonNames("tooltip", "tooltipText")
    val tooltipText: String = "",
    val tooltipIcon: String = "",
    val preposition: String = "",
    val value: String = "",
    val unit: String = "",
) : NetworkModel
