/*
 * Turns a cart line and its optional offer into a flat record of fields for event logging. Either
 * build overload can be the entry point. The overload taking a CartItemRepo reads the item's
 * fields and derives the online-recipe flag and the prescription title. It then delegates to the
 * field-based build. That build works out the medicine category through EventMedicineType and the
 * delivery kind through getDeliveryType before calling the constructor. The constructor keeps
 * every value as given, so calling it directly skips both derivations.
 */
package ru.sylalio.lanmenix.core.data.model.logger

import eu.BuyButtonType
import ru.sylalio.lanmenix.core.data.model.CartItemRepo
import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.PrescriptionType

data class CartItemForLogging(
    val id: Int,
    val name: String,
    val price: Double,
    val fullPrice: Double,
    val amount: Int,
    val recipeType: EventMedicineType,
    val deliveryType: DeliveryLoggingType?,
    val isAnalogue: Boolean = false,
    val isByOnlineRecipe: Boolean = false,
    val isVmt: Boolean,
    val isIsg: Boolean,
    val isInteraction: Boolean = true,
    val buttonType: BuyButtonType = BuyButtonType.PLUS,
    val productSource: Source = Source.DEFAULT,
    val isStm: Boolean,
    val hasAlcohol: Boolean,
    val recipeSource : Int = 0,
    val prescriptionType: String = "",
    val logAsReplacementItem: Boolean
) {

    companion object {

        /**
         * Only recipeType and deliveryType are computed here; every other argument is copied
         * unchanged. With a null offer, the result gets NO_RECIPE and REGULAR_DELIVERY.
         */
        fun build(
            id: Int,
            name: String,
            price: Double,
            fullPrice: Double,
            amount: Int,
            offer: OfferRepo?,
            isFastDeliveryWorking: Boolean,
            isAnalogue: Boolean = false,
            isByOnlineRecipe: Boolean = false,
            isVmt: Boolean,
            isIsg: Boolean,
            isInteraction: Boolean = true,
            buttonType: BuyButtonType = BuyButtonType.PLUS,
            productSource: Source = Source.DEFAULT,
            isStm: Boolean,
            hasAlcohol: Boolean,
            recipeSource: Int = 0,
            prescriptionType: String = "",
            logAsReplacementItem: Boolean = false
        ): CartItemForLogging {
            // A missing offer falls back to NO_RECIPE instead of asking EventMedicineType.
            val recipeType = offer?.let { EventMedicineType.getFromOffer(it) } ?: EventMedicineType.NO_RECIPE

            val deliveryType = getDeliveryType(offer, amount, isFastDeliveryWorking)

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
                logAsReplacementItem = logAsReplacementItem
            )
        }

        /**
         * Returns null only when an offer exists, is recipeOnly, and does not qualify for fast
         * delivery.
         */
        private fun getDeliveryType(
            offer: OfferRepo?,
            quantity: Int,
            isFastDeliveryWorking: Boolean
        ): DeliveryLoggingType? {
            return when {
                // Both conditions must hold. For example, an offer whose
                // isFastDeliveryAvailable(3) is true still falls through to the next branch when
                // isFastDeliveryWorking is false. A null offer compares null to true, so it never
                // matches here.
                offer?.isFastDeliveryAvailable(quantity) == true && isFastDeliveryWorking -> DeliveryLoggingType.FAST_DELIVERY
                // A null offer gives null != true, which is true, so it logs REGULAR_DELIVERY.
                // Only an offer with recipeOnly equal to true reaches the null branch.
                offer?.recipeOnly != true -> DeliveryLoggingType.REGULAR_DELIVERY
                else -> null
            }
        }

        /**
         * Callers of this overload cannot pass isByOnlineRecipe, recipeSource or prescriptionType.
         * All three come from the cart item and the offer.
         */
        fun build(
            cartItem: CartItemRepo,
            offer: OfferRepo?,
            isFastDeliveryWorking: Boolean,
            isAnalogue: Boolean = false,
            isVmt: Boolean,
            isIsg: Boolean,
            isInteraction: Boolean = true,
            buttonType: BuyButtonType = BuyButtonType.PLUS,
            productSource: Source = Source.DEFAULT,
            isStm: Boolean,
            hasAlcohol: Boolean,
            logAsReplacementItem: Boolean = false
        ): CartItemForLogging {
            // A blank recipe (empty or whitespace only) makes isByOnlineRecipe false; any other
            // text makes it true.
            val recipesLocal = cartItem.recipe
            val recipesSource = cartItem.recipeSource
            return build(
                id = cartItem.id,
                name = cartItem.name,
                price = cartItem.price,
                fullPrice = cartItem.fullPrice,
                amount = cartItem.amount,
                offer = offer,
                isFastDeliveryWorking = isFastDeliveryWorking,
                isAnalogue = isAnalogue,
                isByOnlineRecipe = !recipesLocal.isBlank(),
                isVmt = isVmt,
                isIsg = isIsg,
                isInteraction = isInteraction,
                buttonType = buttonType,
                productSource = productSource,
                isStm = isStm,
                hasAlcohol = hasAlcohol,
                recipeSource = recipesSource,
                prescriptionType = offer?.let {
                    // Computed from the same three offer fields as recipeType, but through
                    // PrescriptionType and kept separately. With no offer, the NO_RECIPE title is
                    // used.
                    PrescriptionType.getFromOffer(it.isPku, it.isRecipe, it.medicineType).title
                } ?: PrescriptionType.NO_RECIPE.title,
                logAsReplacementItem = logAsReplacementItem
            )
        }
    }
}
