/*
 * Parcelable bonus program container whose navigation starts at the bonuses root. Before its
 * content, it logs a screen event once. With no logged-in user, it clears the activity navigation
 * stack and opens login with a bonus-details deep link.
 */
package ru.sylalio.lanmenix.bonuses

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import bonusrouting.BonusesRouter
import app.router.DeepLinks
import events.ScreenEvent
import kotlinx.parcelize.Parcelize
import logging.Logger
import navigation.AuthNavigator
import org.koin.compose.koinInject
import routing.compose.findActivityRouter
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.core.ui.saa.compose.BaseContainerScreen
import navigation.compose.Screen
import app.pelsara.UserRepository

/**
 * Контейнер экранов бонусной программы. Не имеет параметров.
 * Без авторизации сбрасывает навигацию и открывает вход.
 */
@Parcelize
class BonusesContainerScreen : BaseContainerScreen {

    @Composable
    override fun ContentBefore() {

        val logger = koinInject<Logger>()

        val userRepository = koinInject<UserRepository>()

        val authNavigator = koinInject<AuthNavigator>()

        // The Unit key runs the log once per entry into composition, not on each recomposition.
        LaunchedEffect(Unit) {
            logger.log(ScreenEvent("BonusesContainer"))
        }

        // The check runs on every recomposition, but the navigation runs once in an effect.
        if (!userRepository.isLoggedIn()) {
            // The router is looked up here, outside the effect, and the effect captures it.
            val activityRouter = findActivityRouter()
            LaunchedEffect(Unit) {
                // The predicate is never true, so popping does not stop at any screen.
                activityRouter.state.popUntil { false }

                authNavigator.showLoginWithOptions(
                    loginReferral = LoginReferral.BONUS_PROGRAM,
                    deepLink = DeepLinks.openBonusDetails(),
                )
            }
        }
    }

    override fun getNavigationState(): Screen {
        return BonusesRouter.showBonusesRoot()
    }
}
