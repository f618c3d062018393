/*
 * Hosts the invite-friend flow as a container screen. It logs a screen view once, then watches the
 * action in its screen model's state and turns it into navigation. The state flow is collected as
 * Compose state, so each new action restarts the effect. Every non-None action calls
 * activityRouter.finish() first and model.close() last. OpenAuth opens login and OpenBonuses opens
 * the bonuses navigation between those two calls. The screen shown inside the container is
 * InviteFriendTabsScreen.
 */
package ru.sylalio.lanmenix.invitefriendscreen.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.router.DeepLinks
import events.ScreenEvent as ScreenViewEvent
import invitefriend.ContainerAction
import invitefriend.InviteFriendContainerScreenModel
import kotlinx.parcelize.Parcelize
import logging.Logger
import navigation.AuthNavigator
import navigation.BonusesExportService
import org.koin.compose.koinInject
import router.activityRouter
import router.finish
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.core.ui.saa.compose.BaseContainerScreen
import screenmodel.koinScreenModel
import navigation.compose.Screen

@Parcelize
class InviteFriendContainerScreen : BaseContainerScreen {

    @Composable
    override fun ContentBefore() {
        val logger = koinInject<Logger>()
        val authNavigator = koinInject<AuthNavigator>()
        val bonusesExport = koinInject<BonusesExportService>()
        val model = koinScreenModel<InviteFriendContainerScreenModel>()
        val state by model.state.collectAsState()

        LaunchedEffect(Unit) {
            logger.log(ScreenViewEvent("InviteFriendContainer"))
        }
        // Keyed on the action, so this block runs again only when the value changes; the same
        // action arriving twice in a row does not fire it again.
        LaunchedEffect(state.action) {
            when (state.action) {
                ContainerAction.None -> Unit

                ContainerAction.OpenAuth -> {
                    activityRouter.finish()
                    authNavigator.showLoginWithOptions(loginReferral = LoginReferral.BONUS_REFERRAL, fallbackDeepLink = DeepLinks.openBonusReferral())
                    model.close()
                }

                ContainerAction.OpenBonuses -> {
                    activityRouter.finish()
                    bonusesExport.navigateTo("inviteFriend")
                    model.close()
                }

                ContainerAction.Close -> {
                    activityRouter.finish()
                    model.close()
                }
            }
        }
    }

    /**
     * Each call builds a new tabs screen instance.
     */
    override fun getNavigationState(): Screen =
        InviteFriendTabsScreen()
}
