/*
 * Serializable request body with only cart items, sent under "cart_items" through the list model's
 * data.
 */
package ru.sylalio.lanmenix.core.network.cart.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

@Serializable
data class CartRequestApi(
    @SerialName("cart_items")
    override val data: List<PostCartItemApi>
) : NetworkListModel<PostCartItemApi>
