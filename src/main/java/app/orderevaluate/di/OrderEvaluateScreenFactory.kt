package app.orderevaluate.di

import navigation.BlockType
import navigation.ScreenNavigator
import ru.sylalio.lanmenix.order_evaluate.OrderEvaluateBottomSheetScreen
import navigation.compose.Screen

class OrderEvaluateScreenFactory : ScreenNavigator {
    /**
     * Builds the bottom-sheet screen for the given order, user and source block.
     */
    override fun openScreen(
        orderId: Int,
        userId: String,
        source: BlockType,
        tag: String,
        flags: Int
    ): Screen {
        return OrderEvaluateBottomSheetScreen(orderId, userId, source)
    }
}
