/*
 * Serializable recipe entry for a cart item, where the JSON key is_benefit maps to isBenefit and
 * other keys match property names.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CartItemRecipe (
    val number: String,
    @SerialName("is_benefit")
    val isBenefit: Boolean,
    val provider: String
) : NetworkModel
