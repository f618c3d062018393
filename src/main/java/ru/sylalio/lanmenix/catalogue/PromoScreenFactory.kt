package ru.sylalio.lanmenix.catalogue

import navigation.compose.Screen
import promotions.PromotionScreenFactory

/**
 * The promotion page for the main container's deep links. Its screen (catalogue.promo.details.
 * PromoDetailsScreen) is missing from the sources, so opening one fails with that message.
 */
class PromoScreenFactory : PromotionScreenFactory {
    override fun create(promotionId: String): Screen =
        TODO("The promotion page (PromoDetailsScreen) is missing: $promotionId")
}
