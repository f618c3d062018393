/*
 * Holds one recommended product as decoded by kotlinx.serialization from a network response,
 * exposed as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.recommendation.dto.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so a response that omits any key still decodes. The JSON key "id"
 * fills offerId, and a missing price decodes as 0.0.
 */
@Serializable
data class RecommendationProductApi(
    @SerialName("id") val offerId: String = "",
    val name: String = "",
    val picture: String = "",
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val discount: Double = 0.0,
    val unitQuantity: Int = 0,
    val sku: String = "",
    val isPku: Boolean = false,
    val recipeOnly: Boolean = false,
    val hasAlcohol: Boolean = false,
    val isVmt: Boolean = false,
    val isStm: Boolean = false,
    val preorder: Boolean = false,
) : NetworkModel
