/*
 * Serializable cart line carrying offer id, optional recipe, amount, price and a shelf-life flag
 * read from the JSON key is_exp.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * No property has a default, so under default Json settings every key, recipe included, must be
 * present when decoding.
 */
@Serializable
data class IntervalCartItemApi(
    val offerId: String,
    val recipe: CartItemRecipe?,
    val amount: Int,
    val price: Double,
    @SerialName("is_exp")
    val isShelfLifeExpired: Boolean
) : NetworkModel
