package gr

import navigation.compose.Screen
import ru.sylalio.lanmenix.checkoutevaluate.screens.compose.CheckoutFeedbackScreen

/** The checkout evaluation's route: the order's feedback sheet (it loads the signed-in user's order by its id). */
object EvaluateRoute {
    fun create(key: String, orderId: Int, userId: String): Screen = CheckoutFeedbackScreen(orderId)
}
