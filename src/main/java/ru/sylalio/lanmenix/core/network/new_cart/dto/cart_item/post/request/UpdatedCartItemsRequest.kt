/*
 * Wraps several cart item updates into one serializable request body, sent as an items list.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class UpdatedCartItemsRequest(val items: List<UpdateCartItemRequest>) : NetworkModel
