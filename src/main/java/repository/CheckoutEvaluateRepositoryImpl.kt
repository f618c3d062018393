package repository

import navigation.CheckoutEvaluateRepository
import navigation.compose.Screen
import ru.sylalio.lanmenix.checkoutevaluate.screens.compose.CheckoutFeedbackScreen

/** The checkout's evaluation sheet for an order (the thank pages open it once the order is placed). */
class CheckoutEvaluateRepositoryImpl : CheckoutEvaluateRepository {
    override fun statusFlow(orderId: Int): Screen = CheckoutFeedbackScreen(orderId)

    /** [orderDeliveryId]: who evaluates; the sheet sends the feedback for the order. */
    override fun statusFlowFor(orderId: Int, orderDeliveryId: String): Screen = CheckoutFeedbackScreen(orderId)
}
