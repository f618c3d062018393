/*
 * Describes the cart's initial state as a kotlinx.serialization model covering delivery method,
 * pickup point, delivery details, payment, bonuses, promo codes, recipient, user and cart items;
 * each property has a default, so decoding tolerates missing keys.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.initial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_method.DeliveryMethodTypeApi

/**
 * The JSON key "deliveryMethod" maps to deliveryMethodType. Absent fields decode to empty strings,
 * empty lists, zero, false or DeliveryMethodTypeApi.UNKNOWN.
 */
@Serializable
data class CartInitialApi(
    @SerialName("deliveryMethod")
    val deliveryMethodType: DeliveryMethodTypeApi = DeliveryMethodTypeApi.UNKNOWN,
    val pickupPoint: String = "",
    val favoriteStores: List<String> = emptyList(),
    val delivery: CartDeliveryApi = CartDeliveryApi(),
    val intervalId: String = "",
    val paymentMethod: String = "",
    val bindingId: String = "",
    val changeAmount: Int = 0,
    val saveCard: Boolean = false,
    val bonuses: List<CartBonusesApi> = emptyList(),
    val promocode: String = "",
    val couponIds: List<String> = emptyList(),
    val recipient: CartRecipientApi = CartRecipientApi(),
    val user: CartUserApi = CartUserApi(),
    val subscription: Boolean = false,
    val cart: List<CartItemShortApi> = emptyList(),
) : NetworkModel
