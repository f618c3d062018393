/*
 * Serializable NetworkModel carrying a number, a benefit flag sent as is_benefit, and a provider
 * string.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CartItemRecipe(
    val number: String,
    @SerialName("is_benefit") val isBenefit: Boolean,
    val provider: String
) : NetworkModel
