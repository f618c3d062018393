package screens

import navigation.compose.Screen
import ru.sylalio.lanmenix.bonuses.finish.BonusesFinishScreen

/** Screens of the bonus registration flow: start() follows a successful registration. */
object BonusesScreens {
    fun start(): Screen = BonusesFinishScreen()
}
