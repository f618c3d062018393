/*
 * Holds one catalogue offer as a serializable record and derives from it what screens show and how
 * cart quantities move. increment and decrement cap amounts at storeCount, where a non-positive
 * count means no cap, and keep them multiples of minBuyAmount. increment falls back on decrement
 * when rounding up overshoots the cap. getStatus decides availability, and the colored status pair
 * and isFastDeliveryAvailable both build on it.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import android.content.Context
import androidx.core.content.ContextCompat
import app.resources2.ColorRes
import app.resources2.StringRes
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.LoyaltyProgramRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.offer.installment.OfferInstallmentRepo
import ru.sylalio.lanmenix.core.data.model.offer.interval.DeliveryOfferIntervalRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.core.model.enums.offer.MedicineType

const val ONE_HUNDRED_PERCENT = 100

@Serializable
data class OfferRepo(
    val id: Int,
    val ean: String,
    val name: String,
    val vendor: String,
    val pictures: List<String>,
    val price: Double,
    val oldPrice: Double,
    val rate: Int,
    val sort: Int,
    val bonus: Double,
    val minBuyAmount: Int,
    val storeCount: Long,
    val availableCount: Int,
    val active: Boolean,
    val recipeOnly: Boolean,
    val adultsOnly: Boolean,
    val hasAlcohol: Boolean,
    val discount: DiscountRepo,
    val specials: List<SpecialsRepo>,
    val gift: String,
    val country: String,
    val temperature: String,
    val weight: Int,
    val deliveryFreeFrom: Double,
    @Contextual val pickupDate: Date,
    val pickupOnly: Boolean,
    val isPku: Boolean,
    val reviewsCount: Int,
    val shelfLife: List<ShelfLifeRepo>,
    val instruction: List<InstructionRepo>,
    val ingredients: List<IngredientRepo>,
    @SerialName("loyaltyProgram") val loyaltyProgram: LoyaltyProgramRepo,
    val govRegistryDrugsUrl: String,
    /** Интервалы доставки товара */
    val deliveryInterval: DeliveryOfferIntervalRepo,
    @SerialName("timestamp") @Contextual val timestamp: Date,
    val isRecipe: Boolean,
    val parentId: Int,
    val metaParentId: Int,
    val searchQuery: String,
    val isContextOffer: Boolean,
    val formIds: List<Int>,
    val renrino: RenrinoRepo,
    val bundle: BundleRepo,
    val isShelfLifeExpired: Boolean,
    val type: String,
    val fastDelivery: Boolean,
    val isVMT: Boolean,
    val isSTM: Boolean,
    val wowSaleStock: Int,
    val wowSaleLimit: Int,
    var isRecipeDeliveryAllowed: Boolean,
    var installment: OfferInstallmentRepo,
    val strategy: String,
) : RepoModel {

    // Clamps a request into 0..cap, with the cap taken from storeCount; increment reuses it to
    // find the largest allowed amount.
    fun decrement(requestedAmount: Int): Int {
        // For example, storeCount 5 and a request of 7 clamp to 5, which minBuyAmount 2 then
        // lowers to 4.
        val available = minOf(
            maxOf(requestedAmount, 0),
            when {
                // A non-positive storeCount means no stock limit, not zero stock.
                storeCount <= 0L -> Int.MAX_VALUE
                storeCount >= Int.MAX_VALUE -> Int.MAX_VALUE
                else -> storeCount.toInt()
            }
        )

        // Returns the clamped amount when it is already a multiple of minBuyAmount; otherwise it
        // rounds the clamped amount down to a multiple, e.g. requested 7 with minBuyAmount 3
        // gives 6. minBuyAmount of zero throws ArithmeticException here.
        return if (available % minBuyAmount == 0) available else available - available % minBuyAmount
    }

    val bonusCoinsActionTitle: String
        get() = specials.firstOrNull(SpecialsRepo::isBonusesSpecial)?.title.orEmpty()

    // Null when there is no bonuses special or both its titles are blank, its shortTitle when that
    // has text, and otherwise an empty string.
    val bonusCoinsActionsLabel: String?
        get() = specials.firstOrNull(SpecialsRepo::isBonusesSpecial)
            ?.let { special ->
                special.shortTitle
                    .takeIf(String::isNotBlank)
                    ?: if (special.title.isNotBlank()) "" else null
            }

    // Truncates, so a bonus of 12.9 gives 12.
    val bonusCount: Int
        get() = bonus.toInt()

    fun getBundlesTitle(expectedName: String): String =
        bundle.name.ifBlank { expectedName }

    // For example, price 75 against oldPrice 100 gives 100 - 75 = 25; inactive offers and a zero
    // oldPrice give 0.
    val discountPercent: Int
        get() {
            if (active && oldPrice > 0.0) {
                return ONE_HUNDRED_PERCENT - (price * ONE_HUNDRED_PERCENT / oldPrice).roundToInt()
            }
            return 0
        }

    // Same test as getDiscount: a positive discount price below the base price.
    val hasDiscount: Boolean
        get() = discount.discountPrice > 0 && discount.discountPrice < price

    val medicineType: MedicineType?
        get() = MedicineType.from(type)

    // -1 marks an offer without ingredients.
    val offerIngredientId: Int
        get() = ingredients.firstOrNull()?.id ?: -1

    val offerIngredientName: String
        get() = ingredients.firstOrNull()?.name.orEmpty()

    // Formats the discount's percent and its minimum quantity, or returns an empty string when
    // hasDiscount would be false.
    fun getDiscount(context: Context): String {
        return if (discount.discountPrice > 0 && discount.discountPrice < price) {
            with(discount) {
                context.getString(StringRes.offerDiscountFrom, percent.toString(), this.from.toString())
            }
        } else {
            ""
        }
    }

    // The discount price applies once the cart reaches discount.from. For example, from 3 gives
    // the base price for 2 items and the discount price for 3; a from of 0 or below never applies.
    fun getPrice(cartAmount: Int): Double {
        return if (discount.from in 1..cartAmount) {
            discount.discountPrice
        } else {
            price
        }
    }

    fun getStatus(cartAmount: Int): OfferStatus {
        // && binds tighter than ||, so an active offer is unavailable only when both
        // availableCount and storeCount are below minBuyAmount.
        if (!active || availableCount < minBuyAmount && storeCount < minBuyAmount) {
            return OfferStatus.NOT_AVAILABLE
        }

        // For example, availableCount 1, storeCount 5 and minBuyAmount 2 pass the check above, so
        // a cart of 1 is AVAILABLE and a cart of 3 is PRE_ORDER; an availableCount of 0 always
        // gives PRE_ORDER here.
        return if (cartAmount <= availableCount && availableCount > 0) {
            OfferStatus.AVAILABLE
        } else {
            OfferStatus.PRE_ORDER
        }
    }

    // Pairs the status value with a color from resources; the else branch covers every status
    // other than the first two.
    fun getStatus(cartAmount: Int, context: Context): Pair<String, Int> {
        return when (getStatus(cartAmount)) {
            OfferStatus.NOT_AVAILABLE -> OfferStatus.NOT_AVAILABLE.value to
                ContextCompat.getColor(context, ColorRes.statusNotAvailable)
            OfferStatus.AVAILABLE -> OfferStatus.AVAILABLE.value to
                ContextCompat.getColor(context, ColorRes.statusAvailable)
            else -> OfferStatus.PRE_ORDER.value to ContextCompat.getColor(context, ColorRes.statusPreOrder)
        }
    }

    // Rounds a request up to the next multiple of minBuyAmount, then caps it through decrement.
    fun increment(requestedAmount: Int): Int {
        var available = maxOf(requestedAmount, 0)
        val maxAmount = when {
            storeCount <= 0L -> Int.MAX_VALUE
            storeCount >= Int.MAX_VALUE -> Int.MAX_VALUE
            else -> storeCount.toInt()
        }

        if (available % minBuyAmount != 0) {
            // For example, a request of 7 with minBuyAmount 3 becomes 7 - 1 + 3 = 9.
            available = requestedAmount - requestedAmount % minBuyAmount + minBuyAmount
        }

        // With storeCount 8, that 9 exceeds the cap, and decrement(8) returns 6, the largest
        // multiple of 3 that fits.
        if (available > maxAmount) {
            available = decrement(maxAmount)
        }

        return available
    }

    // Uses the same stepping as increment(requestedAmount) and adds a limit message formatted with
    // the capped amount; the message stays empty when no cap was applied.
    fun increment(requestedAmount: Int, context: Context): Pair<Int, String> {
        var available = maxOf(requestedAmount, 0)
        val maxAmount = when {
            storeCount <= 0L -> Int.MAX_VALUE
            storeCount >= Int.MAX_VALUE -> Int.MAX_VALUE
            else -> storeCount.toInt()
        }

        if (available % minBuyAmount != 0) {
            available = requestedAmount - requestedAmount % minBuyAmount + minBuyAmount
        }

        var text = ""
        if (available > maxAmount) {
            available = decrement(maxAmount)
            text = context.getString(StringRes.offerAmountLimit, available)
        }

        return available to text
    }

    // True when count is zero or less and the promoted list is empty.
    val isRenrinoEmpty: Boolean
        get() = renrino == null || (renrino.count <= 0 && renrino.promoted.isEmpty())

    // With the default cartAmount of 0, this needs an active offer whose availableCount is above 0
    // and that passes the minBuyAmount check.
    fun isFastDeliveryAvailable(cartAmount: Int = 0): Boolean {
        return fastDelivery && getStatus(cartAmount) == OfferStatus.AVAILABLE
    }

    val isInstructionsEmpty: Boolean
        get() = instruction.isEmpty()

    // Any price under 1.0, zero included, counts as a gift.
    val isOfferGift: Boolean
        get() = price < 1.0

    val isRX: Boolean
        get() = type == MedicineType.RX.value

    // Removes the space after each escaped line-break marker.
    val temperatureRestrictions: String
        get() = temperature.replace("&lt;br&gt; ", "&lt;br&gt;")

    // For example, vendor "A" and country "B" give "A, B"; a blank country leaves only the vendor.
    val vendorName: String
        get() = if (country.isNotBlank()) "$vendor, $country" else vendor

    // This is a getter, so each access builds a fresh instance with a current-time timestamp. Its
    // minBuyAmount of 1 keeps the modulo steps in increment and decrement working, and its
    // storeCount of 0 leaves quantities uncapped.
    companion object {
        /** Товар по умолчанию. */
        val defaultOffer: OfferRepo
            get() = OfferRepo(
                0, "", "", "",
                listOf(),
                0.0,
                0.0,
                0,
                0,
                0.0,
                1,
                0,
                0,
                false,
                false,
                false,
                false,
                // discount
                DiscountRepo(
                    0,
                    0.0,
                    0.0
                ),
                listOf(),
                "",                 // gift
                "",                 // country
                "",                 // temperature
                0,                  // weight
                0.0,                // deliveryFreeFrom
                Date(0),// pickupDate
                false,              // pickupOnly
                false,              // pku
                0,                  // reviewsCount
                listOf(),           // shelfLife
                listOf(),           // instructionsRepo
                listOf(),           // ingredients
                // loyalty program
                LoyaltyProgramRepo(
                    "",
                    "",
                    "",
                    0,
                    0.0,
                ),
                "",     // gov registry drugs url
                DeliveryOfferIntervalRepo(),
                Date(), // timestamp
                false,  // isRecipe
                -1,     // parent id
                -1,     // meta parent id
                "",     // search query
                false,  // is context offer
                listOf(),
                RenrinoRepo(
                    RenrinoFilterRepo(listOf()),
                    0,
                    0.0,
                    listOf()
                ),
                BundleRepo("", 0.0, 0.0, listOf()),
                false, // shelf_life_expired
                "", // type
                false,
                false, // isVMT
                false, // isSTM
                -1, // wowSaleStock
                -1, // wowSaleLimit
                false, // isRecipeDeliveryAllowed
                OfferInstallmentRepo(), // installment
                "" // strategy
            )
    }
}
