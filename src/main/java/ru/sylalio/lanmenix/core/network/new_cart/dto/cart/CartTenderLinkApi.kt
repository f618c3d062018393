/*
 * Carries a cart tender link's id, text and url as a serializable network model.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.cart

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Missing JSON keys decode to empty strings.
 */
@Serializable
data class CartTenderLinkApi(
    val id: String = "",
    val text: String = "",
    val url: String = "",
) : NetworkModel
