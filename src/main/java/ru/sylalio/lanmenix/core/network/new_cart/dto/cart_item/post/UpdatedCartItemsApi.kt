/*
 * The updated cart's lines; an absent items key gives an empty list.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class UpdatedCartItemsApi(
    val items: List<UpdatedCartItemApi> = emptyList(),
) : NetworkModel
