package ru.sylalio.lanmenix.catalogue

import app.navigation3.ScreenFactory
import navigation.compose.Screen
import promotions.PromotionScreenFactory

/** The promotion page for the main container's deep links (first in no list, so at position 0). */
class PromoScreenFactory : PromotionScreenFactory {
    override fun create(promotionId: String): Screen = ScreenFactory.promoDetailsScreen(promotionId, 0)
}
