/*
 * Serializable network model of one cart line, with an offer id, an optional recipe, an amount, a
 * price and a shelf-life expiry flag.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The expiry flag is read and written under the serial name is_exp.
 */
@Serializable
data class IntervalCartItemApi(
    val offerId: String,
    val recipe: CartItemRecipe?,
    val amount: Int,
    val price: Double,
    @SerialName("is_exp")
    val isShelfLifeExpired: Boolean,
) : NetworkModel
