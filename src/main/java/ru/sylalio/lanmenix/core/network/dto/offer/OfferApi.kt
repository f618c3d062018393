/*
 * Describes one product offer decoded from the network with kotlinx.serialization and marks it as
 * a NetworkModel. Snake_case JSON keys map onto camelCase properties through SerialName. Every
 * property has a default, so a response that omits a key still decodes. Date has no built-in
 * serializer, so the Json instance that decodes this class must register one for Date in its
 * SerializersModule.
 */
package ru.sylalio.lanmenix.core.network.dto.offer


import ru.sylalio.lanmenix.core.network.offer.dto.RenrinoApi
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.offer.installment.OfferInstallmentApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Defaults differ by field. deliveryDate and pickupDate fall back to Date(0), the epoch, while
 * timestamp falls back to Date(), the moment the object is built, so two decodes of the same JSON
 * without a timestamp get different values. The nullable discount, specials, loyaltyProgram,
 * renrino and bundle default to empty instances rather than null. The var properties stay mutable
 * after decoding.
 */
@Serializable
data class OfferApi(
    val id: Int = 0,
    val ean: String = "",
    val name: String = "",
    val vendor: String = "",
    @Contextual
    val pictures: List<String> = ArrayList(),
    val price: Double = 0.0,
    @SerialName("old_price")
    val oldPrice: Double = 0.0,
    val rate: Int = 0,
    val sort: Int = 0,
    val bonus: Double = 0.0,
    @SerialName("min_buy_amount")
    val minBuyAmount: Int = 1,
    @SerialName("store_count")
    val storeCount: Long = 0L,
    @SerialName("available_count")
    val availableCount: Int = 0,
    val active: Boolean = false,
    @SerialName("recipe_only")
    val recipeOnly: Boolean = false,
    @SerialName("adults_only")
    val adultsOnly: Boolean = false,
    @SerialName("has_alcohol")
    val hasAlcohol: Boolean = false,
    val discount: DiscountApi? = DiscountApi(),
    @Contextual
    val specials: List<SpecialsApi>? = ArrayList(),
    val gift: String = "",
    val country: String = "",
    val temperature: String = "",
    val weight: Int = 0,
    @SerialName("grls_url")
    val govRegistryDrugsUrl: String? = "",
    @SerialName("delivery_date")
    @Contextual
    val deliveryDate: Date = Date(0),
    @SerialName("delivery_free_from")
    val deliveryFreeFrom: Double = 0.0,
    @SerialName("pickup_date")
    @Contextual
    val pickupDate: Date = Date(0),
    @SerialName("pickup_only")
    val pickupOnly: Boolean = false,
    @SerialName("is_pku")
    val isPku: Boolean = false,
    @SerialName("reviews_count")
    val reviewsCount: Int = 0,
    val shelflife: List<ShelfLifeApi> = ArrayList(),
    val instruction: List<InstructionApi> = ArrayList(),
    val ingredients: List<IngredientApi> = ArrayList(),
    @SerialName("loyalty_program")
    val loyaltyProgram: LoyaltyProgramApi? = LoyaltyProgramApi(),
    val parentId: Int = DEFAULT_PARENT_ID,
    val metaParentId: Int = DEFAULT_PARENT_ID,
    @Contextual
    val timestamp: Date = Date(),
    val searchQuery: String = "",
    val isContextOffer: Boolean = false,
    @SerialName("form_ids")
    val formIds: List<Int> = ArrayList(),
    @SerialName("analogs")
    val renrino: RenrinoApi? = RenrinoApi(),
    val bundle: BundleApi? = BundleApi(),
    @SerialName("is_exp")
    val isShelfLifeExpired: Boolean = false,
    val type: String = "",
    @SerialName("is_recipe")
    val isRecipe: Boolean = false,
    @SerialName("fast_delivery")
    val fastDelivery: Boolean = false,
    @SerialName("is_vmt")
    val isVMT: Boolean = false,
    @SerialName("is_stm")
    var isSTM: Boolean = false,
    @SerialName("wow_sale_stock")
    var wowSaleStock: Int = DEFAULT_WOW_SALES_LIMIT,
    @SerialName("wow_sale_limit")
    var wowSaleLimit: Int = DEFAULT_WOW_SALES_LIMIT,
    // Пометка товара как возможного к оформлению по рецепту.
    @SerialName("recipe_delivery_allowed")
    var isRecipeDeliveryAllowed: Boolean = false,
    val installment: OfferInstallmentApi = OfferInstallmentApi(),
) : NetworkModel {
    // These constants are shared sentinel defaults referenced from the constructor, so changing
    // them changes what a missing key decodes to.
    companion object {
        /**
         * This is the default for both parentId and metaParentId when the response carries neither
         * key.
         */
        const val DEFAULT_PARENT_ID = -1
        /**
         * This is the default for both wowSaleStock and wowSaleLimit, so an absent key reads as -1
         * in each.
         */
        const val DEFAULT_WOW_SALES_LIMIT = -1
    }
}
