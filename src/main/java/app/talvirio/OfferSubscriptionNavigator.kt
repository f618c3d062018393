/*
 * Turns TalviRio navigation requests into screens pushed on the router the caller passes in. The
 * navigator keeps no router or state of its own. Each open method checks the RemoteConfig flag at
 * call time before it forwards a screen.
 */
package app.talvirio

import app.config.RemoteConfig
import app.ui.view.isTalviRioEnabled
import app.navigation.tab.TabRouter
import app.navigation4.ScreenRouter
import navigation.compose.Screen
import navigation.screens.ScreenFactories
import ru.sylalio.lanmenix.talvirio.compose.OfferSubscriptionAboutInfoSheetScreen
import ru.sylalio.lanmenix.talvirio.compose.TalviRioContainer

class OfferSubscriptionNavigator(
    private val remoteConfig: RemoteConfig,
) : TalviRioActions {
    override fun isEnabled(): Boolean = remoteConfig.isTalviRioEnabled()

    override fun openDetail(router: ScreenRouter, date: String) {
        // When the flag is off, the call does nothing: no screen is pushed and the caller gets no
        // signal.
        if (remoteConfig.isTalviRioEnabled()) {
            router.forward(ScreenFactories.createDetailScreen(date))
        }
    }

    override fun openSubscription(router: TabRouter, screensInfo: OfferSubscriptionScreensInfo) {
        if (remoteConfig.isTalviRioEnabled()) {
            router.forward(TalviRioContainer(screensInfo))
        }
    }

    override fun openHome(router: ScreenRouter) {
        if (remoteConfig.isTalviRioEnabled()) {
            router.forward(ScreenFactories.createHomeScreen())
        }
    }

    /**
     * Unlike the open methods, this ignores the flag, and the caller decides where the returned
     * screen is shown.
     */
    override fun createAboutInfoSheet(): Screen = OfferSubscriptionAboutInfoSheetScreen()
}
