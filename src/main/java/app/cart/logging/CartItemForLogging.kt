/*
 * Builds an analytics snapshot of a cart item. fromCartItem reads values from a CartItem and
 * derives the online-recipe flag and a prescription title from the offer. It then passes
 * everything to create, which works out the recipe category and delivery type from the optional
 * OfferRepo and returns the immutable data class. A null OfferRepo gives NO_RECIPE and regular
 * delivery.
 */
package app.cart.logging

import app.cart.model.CartItem
import ru.sylalio.lanmenix.core.data.model.logger.DeliveryLoggingType
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.PrescriptionType

/**
 * Data class for logging cart item data with all required analytics tags
 */
data class CartItemForLogging(
    val id: String,
    val name: String,
    val price: Double,
    val fullPrice: Double,
    val amount: Int,
    val recipeType: RecipeType,
    val deliveryType: DeliveryLoggingType?,
    val isAnalogue: Boolean,
    val isByOnlineRecipe: Boolean,
    val isVmt: Boolean,
    val isIsg: Boolean,
    val isInteraction: Boolean,
    val buttonType: ButtonType,
    val productSource: Source,
    val isStm: Boolean,
    val hasAlcohol: Boolean,
    val recipeSource: Int,           // код, 0 = не указан
    val prescriptionType: String,    // пустая = не указана
    val logAsReplacementItem: Boolean,
) {
    companion object {
        /**
         * Most flags are passed through unchanged; only recipeType and deliveryType are computed
         * here, and both fall back to defaults when offerRepo is null.
         */
        fun create(
            id: String,
            name: String,
            price: Double,
            fullPrice: Double,
            amount: Int,
            offerRepo: OfferRepo?,
            isFastDeliveryAvailable: Boolean,
            isAnalogue: Boolean = false,
            isByOnlineRecipe: Boolean = false,
            isVmt: Boolean,
            isIsg: Boolean,
            isInteraction: Boolean = true,
            buttonType: ButtonType = ButtonType.PLUS,
            productSource: Source = Source.DEFAULT,
            isStm: Boolean,
            hasAlcohol: Boolean,
            recipeSource: Int = 0,
            prescriptionType: String = "",
            logAsReplacementItem: Boolean = false,
        ): CartItemForLogging {
            // Without an offer there are no flags to classify, so the item is logged as NO_RECIPE.
            val recipeType = offerRepo?.let {
                RecipeType.fromFlags(
                    pku = it.isPku,
                    rx = it.isRX(),
                    recipe = it.isRecipe,
                )
            } ?: RecipeType.NO_RECIPE

            // Order matters: fast delivery is checked first. A recipe-only offer that is
            // fast-deliverable for this amount, and allowed by the caller, still logs
            // FAST_DELIVERY.
            val deliveryType = when {
                offerRepo != null && offerRepo.isFastDeliveryAvailable(amount) && isFastDeliveryAvailable -> {
                    DeliveryLoggingType.FAST_DELIVERY
                }
                // Apart from that case, a recipe-only offer gets a null delivery type rather than
                // REGULAR_DELIVERY.
                offerRepo != null && offerRepo.recipeOnly -> null
                else -> DeliveryLoggingType.REGULAR_DELIVERY
            }

            // Values are copied as given, and price, amount and codes are not checked here.
            return CartItemForLogging(
                id = id,
                name = name,
                price = price,
                fullPrice = fullPrice,
                amount = amount,
                recipeType = recipeType,
                deliveryType = deliveryType,
                isAnalogue = isAnalogue,
                isByOnlineRecipe = isByOnlineRecipe,
                isVmt = isVmt,
                isIsg = isIsg,
                isInteraction = isInteraction,
                buttonType = buttonType,
                productSource = productSource,
                isStm = isStm,
                hasAlcohol = hasAlcohol,
                recipeSource = recipeSource,
                prescriptionType = prescriptionType,
                logAsReplacementItem = logAsReplacementItem,
            )
        }

        /**
         * Factory method for creating from CartItem and OfferRepo.
         */
        fun fromCartItem(
            cartItem: CartItem,
            offerRepo: OfferRepo?,
            isFastDeliveryAvailable: Boolean,
            isAnalogue: Boolean = false,
            isVmt: Boolean,
            isIsg: Boolean,
            isInteraction: Boolean = true,
            buttonType: ButtonType = ButtonType.PLUS,
            productSource: Source = Source.DEFAULT,
            isStm: Boolean,
            hasAlcohol: Boolean,
            isAddWithoutRecipe: Boolean = false,
        ): CartItemForLogging {
            val id = cartItem.id.toString()

            // A blank cart name falls back to the offer name, and to an empty string when there is
            // no offer.
            val name = cartItem.name.takeIf { it.isNotBlank() }
                ?: offerRepo?.name.orEmpty()

            val itemPrice = cartItem.price
            val itemFullPrice = cartItem.totalPrice
            val currentQuantity = cartItem.amount

            // Any non-blank recipe string on the cart item marks it as bought by online recipe.
            val byScannedRecipe = cartItem.recipe.isNotBlank()

            val recipeSource = cartItem.recipeSource

            // The prescription title comes from PrescriptionType's own mapping, which also uses
            // the medicine type and is separate from RecipeType. With no offer, the NO_RECIPE
            // title is used.
            val prescriptionType = offerRepo?.let {
                PrescriptionType.getFromOffer(
                    isPku = it.isPku,
                    isRecipe = it.isRecipe,
                    medicineType = it.getMedicineType(),
                ).title
            } ?: PrescriptionType.NO_RECIPE.title

            // isAddWithoutRecipe is passed on as logAsReplacementItem. isByOnlineRecipe always
            // comes from the cart item's recipe here, never from a caller argument.
            return create(
                id = id,
                name = name,
                price = itemPrice,
                fullPrice = itemFullPrice,
                amount = currentQuantity,
                offerRepo = offerRepo,
                isFastDeliveryAvailable = isFastDeliveryAvailable,
                isAnalogue = isAnalogue,
                isByOnlineRecipe = byScannedRecipe,
                isVmt = isVmt,
                isIsg = isIsg,
                isInteraction = isInteraction,
                buttonType = buttonType,
                productSource = productSource,
                isStm = isStm,
                hasAlcohol = hasAlcohol,
                recipeSource = recipeSource,
                prescriptionType = prescriptionType,
                logAsReplacementItem = isAddWithoutRecipe,
            )
        }
    }
}
