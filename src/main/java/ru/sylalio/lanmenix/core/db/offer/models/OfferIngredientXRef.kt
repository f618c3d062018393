package ru.sylalio.lanmenix.core.db.offer.models

/** A row of the `offer_x_ingredient` junction table. */
data class OfferIngredientXRef(
    val offerId: Int,
    val ingredientId: Int,
)
