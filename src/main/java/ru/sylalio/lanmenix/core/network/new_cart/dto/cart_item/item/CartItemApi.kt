/*
 * One cart line item as exchanged with the network, declared for kotlinx.serialization so that any
 * field missing from the payload takes its default (empty text, zero, false or an empty list)
 * instead of failing decoding.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_method.DeliveryMethodTypeApi

/**
 * Implements NetworkModel; price, oldPrice and discount are separate decoded values, with nothing
 * here deriving one from the others.
 */
@Serializable
data class CartItemApi(
    val id: String = "",

    val offerId: String = "",

    val sku: String = "",

    val isFavorite: Boolean = false,

    val name: String = "",

    val delay: Boolean = false,

    val disabled: String = "",

    val unitQuantity: Int = 0,

    val preorder: Boolean = false,

    val picture: String = "",

    val isExpired: Boolean = false,

    val availableCount: Int = 0,

    val deliveryMethod: List<DeliveryMethodTypeApi> = emptyList(),

    val informers: List<CartInformerApi> = emptyList(),

    val price: Double = 0.0,

    val oldPrice: Double = 0.0,

    val discount: Int = 0,

    val quantity: Int = 0,

    val analogs: List<CartAnalogApi> = emptyList(),

    val recommendationProducts: List<CartRecommendationProductApi> = emptyList()
) : NetworkModel
