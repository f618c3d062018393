package app.offer.details

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SpecialsRepo

/** The card's price block: the offer's price and old price, the personal price as the promo price, the bonus. */
data class PriceInfo(
    val price: Double,
    val oldPrice: Double,
    val promoPrice: Double,
    val bonusPercent: Int,
    val bonusAmount: Int,
    val discountPercent: Int,
    val hasBonus: Boolean,
) {
    constructor(offer: OfferRepo, personalPrice: PersonalPriceState) : this(
        price = offer.price,
        oldPrice = offer.oldPrice,
        promoPrice = personalPrice.personalPrice.takeIf { it > 0.0 && it < offer.price } ?: 0.0,
        bonusPercent = if (offer.price > 0) (offer.bonus / offer.price * 100).toInt() else 0,
        bonusAmount = offer.getBonusCount(),
        discountPercent = offer.getDiscountPercent(),
        hasBonus = offer.bonus > 0,
    )
}

/** The offer's promotions, as the card's promo block lists them. */
data class OfferPromo(val info: List<SpecialsRepo> = emptyList())

/** One choice of the pack selector: a pack of [count] or single items at [price]; [type] names the unit. */
data class PackOption(
    val count: Int,
    val price: Double,
    val type: String,
    val isPack: Boolean,
    val isCurrent: Boolean,
)

/** The pack selector's choices (none: no selector). */
data class PacksState(val options: List<PackOption> = emptyList())
