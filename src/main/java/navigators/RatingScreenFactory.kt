package navigators

import navigation.compose.Screen

/** Builds the order rating screen. */
interface RatingScreenFactory {
    fun create(orderId: Int, rating: Int, source: RatingSource, screenName: String): Screen
}
