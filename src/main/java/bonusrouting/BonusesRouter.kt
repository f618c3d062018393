package bonusrouting

import navigation.compose.Screen
import ru.sylalio.lanmenix.bonuses.registration.BonusesRegistrationScreen

/** Root of BonusesContainerScreen's router: the bonus registration form. */
object BonusesRouter {
    fun showBonusesRoot(): Screen = BonusesRegistrationScreen()
}
