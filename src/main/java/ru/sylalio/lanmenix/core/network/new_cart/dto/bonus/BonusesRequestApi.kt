/*
 * Gathers checkout choices (delivery, payment, bonuses, promo codes, coupons, recipient, user) and
 * the short cart item list into one serializable network model.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.bonus

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartBonusesApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartDeliveryApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartItemShortApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartRecipientApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartUserApi

/**
 * Every property has a default: empty strings and lists, false flags, zero changeAmount, and
 * no-argument nested objects. A request can therefore name only the fields it sets. Under
 * kotlinx.serialization's default Json settings, properties left at their defaults are omitted
 * when encoded.
 */
@Serializable
data class BonusesRequestApi(
    val deliveryMethod: String = "",
    val pickupPoint: String = "",
    val favoriteStores: List<String> = emptyList(),
    val delivery: CartDeliveryApi = CartDeliveryApi(),
    val intervalId: String = "",
    val paymentMethod: String = "",
    val bindingId: String = "",
    val saveCard: Boolean = false,
    val changeAmount: Int = 0,
    val bonuses: List<CartBonusesApi> = emptyList(),
    val promocode: String = "",
    val couponIds: List<String> = emptyList(),
    val recipient: CartRecipientApi = CartRecipientApi(),
    val user: CartUserApi = CartUserApi(),
    val subscription: Boolean = false,
    val cart: List<CartItemShortApi> = emptyList()
) : NetworkModel
