/*
 * Serializable offer model that also computes values from its own fields. getPrice and
 * getDiscountPercent handle pricing. getStatus decides availability from stock against
 * minBuyAmount, and isFastDeliveryAvailable and the Context overload reuse it. increment and
 * decrement round quantities to multiples of minBuyAmount, capped by storeCount, and increment
 * calls decrement when it overshoots the cap. The Date fields are @Contextual, so the serializer
 * module must provide a Date serializer. The companion builds a blank default instance.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import android.content.Context

import app.resources2.StringRes
import app.resources2.ColorRes

import app.ui.getColor

import java.util.Date

import ru.sylalio.lanmenix.core.data.catalogue.model.installment.OfferInstallmentRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.DeliveryOfferIntervalRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.core.model.enums.offer.MedicineType

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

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
    val loyaltyProgram: LoyaltyProgramRepo,
    val govRegistryDrugsUrl: String,
    val deliveryInterval: DeliveryOfferIntervalRepo,
    @Contextual val timestamp: Date,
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
    val shortName: String,
    val minPrice: Double,
    val groupings: List<GroupingPropertyRepo>,
    val preorder: Boolean,
    val isSimilar: Boolean,
    val isNMT: Boolean,
    val wowSalesInfo: WowSalesInfoRepo,
    val totalBonusSpasibo: Int,
    val isGiftHighlighted: Boolean,
    val isFavorite: Boolean,
    /** Set on the offers a personal-banners list was given as similar (paid placement) ids. */
    val isCpc: Boolean = false,
) : RepoModel {

    // Any price below 1 counts as a gift, so 0.5 qualifies as well as 0.
    fun isOfferGift() = price < 1

    // Uses only the first ingredient; an empty list gives -1 here and an empty name below.
    fun getOfferIngredientId() = ingredients.firstOrNull()?.id ?: -1

    fun getOfferIngredientName() = ingredients.firstOrNull()?.name ?: ""

    // Tidies whitespace. "x  &lt;br&gt;  y" becomes "x&lt;br&gt;y", and "a\n\n   b" collapses to
    // "a\nb" because \s+ also swallows the extra newline. Whitespace before a newline is kept.
    fun getTemperatureRestrictions() =
        temperature.replace("\\s*&lt;br&gt;\\s*|\\n\\s+".toRegex()) {
            when {
                it.value.contains("&lt;br&gt;") -> "&lt;br&gt;"
                it.value.contains("\n") -> "\n"
                else -> it.value
            }
        }

    // A country made only of whitespace counts as blank, so just the vendor is returned.
    fun getVendorName(): String =
        if (country.isNotBlank()) "$vendor, $country"
        else vendor

    // The discount price applies only when discount.from lies in 1..cartAmount; a from of 0 never
    // applies. With from 3, a cart of 2 pays price and a cart of 3 pays discountPrice.
    fun getPrice(cartAmount: Int): Double {
        return if (discount.from in 1..cartAmount) discount.discountPrice
        else price
    }

    // Returns text only under the same condition as getHasDiscount (discount price positive and
    // below price); otherwise it returns an empty string.
    @Deprecated("")
    fun getDiscount(context: Context): String {
        return if (discount.discountPrice > 0 && discount.discountPrice < price) context.getString(
            StringRes.discountPercentFromAmount,
            discount.percent.toString(),
            discount.from.toString()
        ) else ""
    }

    // The percentage is truncated, not rounded: price 66.7 against oldPrice 100 gives 33. Inactive
    // offers, or an oldPrice of 0 or less, give 0.
    fun getDiscountPercent(): Int {
        return if (active && oldPrice > 0)
            ((1 - price / oldPrice) * ONE_HUNDRED_PERCENT).toInt()
        else
            0
    }

    // The offer must be active, and either availableCount or storeCount must reach minBuyAmount;
    // otherwise the result is NOT_AVAILABLE. It is AVAILABLE only when the cart fits within a
    // positive availableCount. With availableCount 0 and storeCount 5, a cart of 1 is PRE_ORDER.
    fun getStatus(cartAmount: Int): OfferStatus {
        return if (active && (availableCount >= minBuyAmount || storeCount >= minBuyAmount))
            if (cartAmount <= availableCount && availableCount > 0) OfferStatus.AVAILABLE
            else OfferStatus.PRE_ORDER
        else
            OfferStatus.NOT_AVAILABLE
    }

    // Pairs the status label with its colour. The else branch covers PRE_ORDER and any other
    // status value.
    fun getStatus(cartAmount: Int, context: Context): Pair<String, Int> {
        return when (getStatus(cartAmount)) {
            OfferStatus.NOT_AVAILABLE -> OfferStatus.NOT_AVAILABLE.value to getColor(context = context, colorId = ColorRes.offerNotAvailable)
            OfferStatus.AVAILABLE -> OfferStatus.AVAILABLE.value to getColor(context = context, colorId = ColorRes.offerAvailable)
            else -> OfferStatus.PRE_ORDER.value to getColor(context = context, colorId = ColorRes.offerPreOrder)
        }
    }

    // A negative request is treated as 0. The cap is storeCount when it is between 1 and
    // Int.MAX_VALUE; a storeCount of 0 or less leaves it uncapped. With minBuyAmount 3 and
    // storeCount 10, a request of 4 rounds up to 6. A request of 10 rounds to 12, which is over
    // the cap, so the result falls back to decrement(10), which is 9.
    fun increment(requestedAmount: Int): Int {
        val from = requestedAmount.coerceAtLeast(0)
        val count = if (storeCount in 1..Int.MAX_VALUE.toLong()) {
            storeCount.toInt()
        } else {
            Int.MAX_VALUE
        }
        var amount = from
        if (from % minBuyAmount != 0) {
            amount = from - (from % minBuyAmount) + minBuyAmount
        }
        return if (amount > count) decrement(count)
        else amount
    }

    // Uses the same rounding and cap as increment(requestedAmount), so the two must stay in step.
    // When the cap is hit it also returns the maxAvailableAmount message filled with the capped
    // amount; otherwise the message is empty.
    fun increment(requestedAmount: Int, context: Context): Pair<Int, String> {
        val from = requestedAmount.coerceAtLeast(0)
        val count = if (storeCount in 1..Int.MAX_VALUE.toLong()) {
            storeCount.toInt()
        } else {
            Int.MAX_VALUE
        }
        var amount = from
        if (from % minBuyAmount != 0) {
            amount = from - (from % minBuyAmount) + minBuyAmount
        }
        return if (amount > count) decrement(count) to context.getString(StringRes.maxAvailableAmount, decrement(count))
        else amount to ""
    }

    // Uses the same cap as increment, then clamps the request into 0..cap and rounds down to a
    // multiple of minBuyAmount. With minBuyAmount 3 and storeCount 10, a request of 11 becomes 10
    // and then 9, and a request of 5 becomes 3.
    fun decrement(requestedAmount: Int): Int {
        val count = if (storeCount in 1..Int.MAX_VALUE.toLong()) {
            storeCount.toInt()
        } else {
            Int.MAX_VALUE
        }
        val amount = requestedAmount.coerceIn(0, count)
        return if (amount % minBuyAmount != 0) {
            amount - amount % minBuyAmount
        } else {
            amount
        }
    }

    // Only the first special flagged isBonusesSpecial is used. If there is none, the result is
    // empty.
    fun getBonusCoinsActionTitle(): String {
        val action = specials.find { it.isBonusesSpecial }

        return action?.title ?: ""
    }

    // There are three outcomes. A non-blank shortTitle is returned as is. Otherwise the result is
    // "" when the title is present, and null when there is no matching special or its title is
    // blank. For example, an empty shortTitle with title "X" gives "".
    fun getBonusCoinsActionsLabel(): String? {
        val action = specials.find { it.isBonusesSpecial }

        return action?.shortTitle.takeIf { !it.isNullOrBlank() }
            ?: if (action?.title.isNullOrBlank()) null else ""
    }

    // Truncates toward zero, so 12.9 bonus gives 12.
    fun getBonusCount() = bonus.toInt()

    // Falls back to expectedName when the bundle name is null or blank.
    fun getBundlesTitle(expectedName: String) = bundle.name.takeIf { !it.isNullOrBlank() } ?: expectedName

    fun getHasDiscount() = discount.discountPrice > 0 && discount.discountPrice < price

    // All four checks must pass, and each grouping is validated against this offer's id.
    fun getHasValidVariants(): Boolean =
        groupings.isNotEmpty()
            && shortName.isNotEmpty()
            && minPrice > 0
            && groupings.all { it.isValid(id) }

    fun getMedicineType() = MedicineType.from(type)

    // Compares the raw type string directly, whereas getMedicineType goes through
    // MedicineType.from.
    fun isRX() = type == MedicineType.RX.value

    // With the default cartAmount of 0, AVAILABLE still requires a positive availableCount.
    fun isFastDeliveryAvailable(cartAmount: Int = 0): Boolean {
        return fastDelivery && getStatus(cartAmount) == OfferStatus.AVAILABLE
    }

    // The result is true only when both the count is at most 0 and the promoted list is empty.
    fun isRenrinoEmpty(): Boolean {
        return renrino.count <= 0 && renrino.promoted.isEmpty()
    }

    fun isInstructionsEmpty(): Boolean {
        return instruction.isEmpty()
    }

    companion object {
        /**
         * Blank offer: inactive with zero stock, so getStatus gives NOT_AVAILABLE, and
         * minBuyAmount is 1, so quantities step by one. The parent ids and wow-sale numbers are
         * -1, pickupDate is the epoch, and timestamp is the time of the call.
         */
        fun getDefaultOffer() = OfferRepo(
            id = 0,
            ean = "",
            name = "",
            vendor = "",
            pictures = listOf(),
            price = 0.0,
            oldPrice = 0.0,
            rate = 0,
            sort = 0,
            bonus = 0.0,
            minBuyAmount = 1,
            storeCount = 0,
            availableCount = 0,
            active = false,
            recipeOnly = false,
            adultsOnly = false,
            hasAlcohol = false,
            discount = DiscountRepo(0, 0.0, 0.0),
            specials = listOf(),
            gift = "",
            country = "",
            temperature = "",
            weight = 0,
            deliveryFreeFrom = 0.0,
            pickupDate = Date(0),
            pickupOnly = false,
            isPku = false,
            reviewsCount = 0,
            shelfLife = listOf(),
            instruction = listOf(),
            ingredients = listOf(),
            loyaltyProgram = LoyaltyProgramRepo("", "", "", 0, 0.0),
            govRegistryDrugsUrl = "",
            deliveryInterval = DeliveryOfferIntervalRepo(),
            timestamp = Date(),
            isRecipe = false,
            parentId = -1,
            metaParentId = -1,
            searchQuery = "",
            isContextOffer = false,
            formIds = listOf(),
            renrino = RenrinoRepo(RenrinoFilterRepo(listOf()), 0, 0.0, listOf()),
            bundle = BundleRepo("", 0.0, 0.0, listOf()),
            isShelfLifeExpired = false,
            type = "",
            fastDelivery = false,
            isVMT = false,
            isSTM = false,
            wowSaleStock = -1,
            wowSaleLimit = -1,
            isRecipeDeliveryAllowed = false,
            installment = OfferInstallmentRepo(),
            strategy = "",
            shortName = "",
            minPrice = 0.0,
            groupings = listOf(),
            preorder = false,
            isSimilar = false,
            isNMT = false,
            wowSalesInfo = WowSalesInfoRepo(),
            totalBonusSpasibo = 0,
            isGiftHighlighted = false,
            isFavorite = false
        )
    }
}

/**
 * Scale factor used by getDiscountPercent.
 */
const val ONE_HUNDRED_PERCENT = 100
