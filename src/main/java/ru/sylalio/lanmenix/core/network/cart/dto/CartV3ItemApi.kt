/*
 * Models one cart item as kotlinx.serialization reads it from JSON or writes it to JSON. Every
 * property has a default, so a missing key gets that value: 0, an empty string, false, or true for
 * isActive. Both dates default to the moment of decoding. SerialName maps snake_case keys, so
 * xml_id fills ean.
 */
package ru.sylalio.lanmenix.core.network.cart.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Both Date fields are Contextual, so the Json instance must register a Date serializer in its
 * serializers module or encoding fails. fastDeliveryRenrino is Transient, so decoding never reads
 * it.
 */
@Serializable
data class CartV3ItemApi(
    var id: Int = 0,
    @SerialName("xml_id") val ean: String = "",
    var amount: Int = 0,
    var name: String = "",
    var price: Double = 0.0,
    @SerialName("old_price") var oldPrice: Double = 0.0,
    @SerialName("base_price") var basePrice: Double = 0.0,
    @Contextual var timestamp: Date = Date(),
    @Contextual var loadTimestamp: Date = Date(),
    var picture: String = "",
    @SerialName("recipe_only") var recipeOnly: Boolean = false,
    @SerialName("by_recipe") var byRecipe: Boolean = false,
    @SerialName("has_alcohol") var hasAlcohol: Boolean = false,
    @SerialName("is_active") var isActive: Boolean = true,
    @Transient var fastDeliveryRenrino: List<Int> = ArrayList(),
    var recipe: String = "",
    var provider: String = "",
    @SerialName("recipe_delivery_allowed") val erDeliveryAllowed: Boolean = false,
    @SerialName("recipe_source") val recipeSource: Int = 0,
    @SerialName("recipe_type") val recipeType: String? = null,
    val delayed: Boolean = false,
    @SerialName("take_away") val takeAway: TakeAwayApi = TakeAwayApi(),
    val brand: String = "",
    val category: String = "",
    val preorder: Boolean = false,
    @SerialName("is_nmt") val isNMT: Boolean = false,
    @SerialName("is_mdlp") val isMdlp: Boolean = false
) : NetworkModel
