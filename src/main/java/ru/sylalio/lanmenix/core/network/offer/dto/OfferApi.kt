/*
 * Describes one product offer as it is decoded from and encoded to JSON with
 * kotlinx.serialization. Every property has a default, so a payload that leaves out a key still
 * decodes, and the property takes its default. @SerialName maps the snake_case JSON keys to the
 * Kotlin names. Properties without @SerialName, such as parentId or searchQuery, use their Kotlin
 * name as the key. The companion object supplies the -1 defaults used by the parent ids and the
 * wow-sale counters.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.offer.dto.bundle.BundleApi
import ru.sylalio.lanmenix.core.network.offer.dto.installment.OfferInstallmentApi
import ru.sylalio.lanmenix.core.network.offer.dto.loyalty.LoyaltyProgramApi

@Serializable
@Suppress("LongParameterList")
data class OfferApi(
    val id: Int = 0,
    val ean: String = "",
    val name: String = "",
    val vendor: String = "",
    @Contextual val pictures: List<String> = arrayListOf(),
    val price: Double = 0.0,
    @SerialName("old_price") val oldPrice: Double = 0.0,
    val rate: Int = 0,
    val sort: Int = 0,
    val bonus: Double = 0.0,
    @SerialName("min_buy_amount") val minBuyAmount: Int = 1,
    @SerialName("store_count") val storeCount: Long = 0,
    @SerialName("available_count") val availableCount: Int = 0,
    val active: Boolean = false,
    @SerialName("recipe_only") val recipeOnly: Boolean = false,
    @SerialName("adults_only") val adultsOnly: Boolean = false,
    @SerialName("has_alcohol") val hasAlcohol: Boolean = false,
    val discount: DiscountApi? = DiscountApi(),
    @Contextual val specials: List<SpecialsApi>? = arrayListOf(),
    val gift: String = "",
    val country: String = "",
    val temperature: String = "",
    val weight: Int = 0,
    @SerialName("grls_url") val govRegistryDrugsUrl: String? = "",
    @SerialName("delivery_date") @Contextual val deliveryDate: Date = Date(0),
    @SerialName("delivery_free_from") val deliveryFreeFrom: Double = 0.0,
    @SerialName("pickup_date") @Contextual val pickupDate: Date = Date(0),
    @SerialName("pickup_only") val pickupOnly: Boolean = false,
    @SerialName("is_pku") val isPku: Boolean = false,
    @SerialName("reviews_count") val reviewsCount: Int = 0,
    val shelflife: List<ShelfLifeApi> = arrayListOf(),
    val instruction: List<InstructionApi> = arrayListOf(),
    val ingredients: List<IngredientApi> = arrayListOf(),
    @SerialName("loyalty_program") val loyaltyProgram: LoyaltyProgramApi? = LoyaltyProgramApi(),
    val parentId: Int = DEFAULT_PARENT_ID,
    val metaParentId: Int = DEFAULT_PARENT_ID,
    @Contextual val timestamp: Date = Date(),
    val searchQuery: String = "",
    val isContextOffer: Boolean = false,
    @SerialName("form_ids") val formIds: List<Int> = arrayListOf(),
    @SerialName("analogs") val renrino: RenrinoApi? = RenrinoApi(),
    val bundle: BundleApi? = BundleApi(),
    @SerialName("is_exp") val isShelfLifeExpired: Boolean = false,
    val type: String = "",
    @SerialName("is_recipe") val isRecipe: Boolean = false,
    @SerialName("fast_delivery") val fastDelivery: Boolean = false,
    @SerialName("is_vmt") val isVMT: Boolean = false,
    @SerialName("is_stm") var isSTM: Boolean = false,
    @SerialName("wow_sale_stock") var wowSaleStock: Int = DEFAULT_WOW_SALES_LIMIT,
    @SerialName("wow_sale_limit") var wowSaleLimit: Int = DEFAULT_WOW_SALES_LIMIT,
    @SerialName("recipe_delivery_allowed") var isRecipeDeliveryAllowed: Boolean = false,
    val installment: OfferInstallmentApi = OfferInstallmentApi(),
    @SerialName("short_name") val shortName: String = "",
    @SerialName("min_price") val minPrice: Double = 0.0,
    @SerialName("variants") @Contextual val groupings: List<GroupingPropertyApi> = emptyList(),
    val preorder: Boolean = false,
    @SerialName("is_nmt") val isNMT: Boolean = false,
    @SerialName("wow_sales") val wowSalesInfoApi: WowSalesInfoApi = WowSalesInfoApi(),
    @SerialName("is_gift_highlighted") val isGiftHighlighted: Boolean = false
) : NetworkModel {

    // isSTM, wowSaleStock, wowSaleLimit and isRecipeDeliveryAllowed are declared var, so they can
    // change after decoding, unlike the other properties.
    companion object {
        /**
         * Used when the parentId or metaParentId key is absent from the payload.
         */
        const val DEFAULT_PARENT_ID = -1
        /**
         * Used when wow_sale_stock or wow_sale_limit is absent, so both fields start at the same
         * -1 value.
         */
        const val DEFAULT_WOW_SALES_LIMIT = -1
    }
}
