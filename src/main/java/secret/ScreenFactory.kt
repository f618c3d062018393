package secret

import destinations.SuggestionSource
import navigation.compose.Screen
import ru.sylalio.lanmenix.secret.ui.SecretPinScreen

/** The secret container's first screen: the PIN, which then leads to the action's screen or the menu. */
object ScreenFactory {
    fun defaultScreen(): Screen = SecretPinScreen(null)

    fun notificationTestScreen(): Screen = SecretPinScreen("test_notification")

    /** Debug builds open the menu without the PIN. */
    fun debugScreen(action: String?): Screen =
        if (!action.isNullOrBlank()) SuggestionSource.actionScreen() else SuggestionSource.defaultScreen()
}
