package destinations

import navigation.compose.Screen
import ru.sylalio.lanmenix.secret.ui.main.SecretMainScreen
import ru.sylalio.lanmenix.secret.ui.notifications.LocalNotificationsScreen

/** Where the secret menu goes once the PIN is accepted: the action's screen or the menu. */
object SuggestionSource {
    fun actionScreen(): Screen = LocalNotificationsScreen()

    fun defaultScreen(): Screen = SecretMainScreen()
}
