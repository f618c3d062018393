package promotions

import navigation.compose.Screen

/** Builds a promotion screen. */
interface PromotionScreenFactory {
    fun create(promotionId: String): Screen
}
