/*
 * Opens the order-rating bottom sheet for two kinds of caller: screen navigation, which passes an
 * order id, user id and block type, and the rating factory. The factory converts its source value
 * to a block type by title and then goes through openScreen, so both paths build the sheet in the
 * same way.
 */
package app.orderevaluate.di

import navigation.BlockType
import navigation.ScreenNavigator
import navigators.RatingScreenFactory
import navigators.RatingSource
import ru.sylalio.lanmenix.order_evaluate.OrderEvaluateBottomSheetScreen
import navigation.compose.Screen

class OrderEvaluateScreenFactory : ScreenNavigator, RatingScreenFactory {
    override fun openScreen(
        orderId: Int,
        userId: String,
        source: BlockType,
        tag: String,
        flags: Int
    ): Screen {
        return OrderEvaluateBottomSheetScreen(orderId, userId, source)
    }

    /** The rating sheet of a rate-order link or push; the link carries no user id. */
    override fun create(orderId: Int, rating: Int, source: RatingSource, screenName: String): Screen =
        openScreen(orderId, "", BlockType.fromTitle(source.value), screenName, rating)
}
