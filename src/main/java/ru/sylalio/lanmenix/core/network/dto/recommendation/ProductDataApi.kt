/*
 * Holds one product record decoded from JSON with kotlinx.serialization. Every property has a
 * default, so a key missing from the payload becomes zero, false, an empty string or list, or a
 * default-built nested object rather than causing a decoding error.
 */
package ru.sylalio.lanmenix.core.network.dto.recommendation

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.offer.dto.RenrinoApi
import ru.sylalio.lanmenix.core.network.dto.offer.DiscountApi
import ru.sylalio.lanmenix.core.network.dto.offer.IngredientApi
import ru.sylalio.lanmenix.core.network.dto.offer.SpecialsApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * SerialName maps snake_case JSON keys to camelCase properties, and properties without it use
 * their own names as keys. Both Date properties are Contextual, so the Json instance needs a Date
 * serializer in its serializers module, or decoding throws. A missing delivery_date or pickup_date
 * becomes Date(), which is the moment the object is built, not an empty value.
 */
@Serializable
data class ProductDataApi(
    val id: Int = 0,
    val name: String = "",
    val ean: String = "",
    val sort: Int = 0,
    val active: Boolean = false,
    val vendor: String = "",
    val rate: Int = 0,
    @SerialName("store_count") val storeCount: Long = 0,
    @SerialName("recipe_only") val recipeOnly: Boolean = false,
    @SerialName("pickup_only") val pickupOnly: Boolean = false,
    @SerialName("is_recipe") val isRecipe: Boolean = false,
    @SerialName("min_buy_amount") val minBuyAmount: Int = 0,
    @SerialName("old_price") val oldPrice: Double = 0.0,
    @SerialName("delivery_date") val deliveryDate: @Contextual Date = Date(),
    val weight: Int = 0,
    val type: String = "",
    @SerialName("is_pku") val isPku: Boolean = false,
    @SerialName("is_exp") val isExp: Boolean = false,
    @SerialName("is_stm") val isStm: Boolean = false,
    @SerialName("is_vmt") val isVmt: Boolean = false,
    @SerialName("can_partner_pickup") val canPartnerPickup: Boolean = false,
    @SerialName("recipe_delivery_allowed") val recipeDeliveryAllowed: Boolean = false,
    @SerialName("keep_in_cold") val keepInCold: Boolean = false,
    val price: Double = 0.0,
    val specials: List<SpecialsApi> = listOf(),
    val renrino: RenrinoApi = RenrinoApi(),
    @SerialName("available_count") val availableCount: Int = 0,
    @SerialName("has_alcohol") val hasAlcohol: Boolean = false,
    @SerialName("adults_only") val adultsOnly: Boolean = false,
    val discount: DiscountApi = DiscountApi(),
    @SerialName("fast_delivery") val fastDelivery: Boolean = false,
    val ingredients: List<IngredientApi> = listOf(),
    val gift: String = "",
    val pictures: List<String> = listOf(),
    val bonus: Double = 0.0,
    @SerialName("pickup_date") val pickupDate: @Contextual Date = Date(),
) : NetworkModel
