/*
 * Immutable input for OfferImage: display mode, promo kind, discount and bonus amounts, visibility
 * and status flags, and picture sources of which only the first is drawn.
 */
package app.cart.model2

import app.cart.delivery.OfferKind

data class OfferImageState(
    val mode: OfferMode,
    val promoLabelState: OfferKind,
    val discountPercent: Int,
    val isAbTestBaseline: Boolean,
    val isBonusEnabled: Boolean,
    val isShortShelfLifeVisible: Boolean,
    val isSbSpasiboBonusesVisible: Boolean,
    val rating: Int,
    val pictures: List<String>,
    val bonuses: Int,
    val bonusesSpasibo: Int,
    val isSimilar: Boolean,
    val isActive: Boolean,
    val isFavorite: Boolean
 )
