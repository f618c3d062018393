package app.talvirio

import app.config.RemoteConfig
import app.ui.view.isTalviRioEnabled
import app.navigation.tab.TabRouter
import app.navigation4.ScreenRouter
import navigation.compose.Screen
// Held out until the subscriptions' screens build (navigation.screens.ScreenFactories names every subscription fragment):
// import navigation.screens.ScreenFactories
// import ru.sylalio.lanmenix.talvirio.compose.OfferSubscriptionAboutInfoSheetScreen
// import ru.sylalio.lanmenix.talvirio.compose.TalviRioContainer

class OfferSubscriptionNavigator(
    private val remoteConfig: RemoteConfig,
) : TalviRioActions {
    override fun isEnabled(): Boolean = remoteConfig.isTalviRioEnabled()

    /**
     * Each open method rechecks the toggle itself, so a disabled feature makes the call a silent
     * no-op instead of an error.
     */
    override fun openDetail(router: ScreenRouter, date: String) {
        if (remoteConfig.isTalviRioEnabled()) {
            // The "subscription created" sheet (obretor.TalviRioCreatedInfoFragment) is not in the build yet.
            TODO("The subscription-created sheet (TalviRioCreatedInfoFragment) is missing: $date")
            // router.forward(ScreenFactories.createDetailScreen(date))
        }
    }

    override fun openSubscription(router: TabRouter, screensInfo: OfferSubscriptionScreensInfo) {
        if (remoteConfig.isTalviRioEnabled()) {
            // The subscriptions' container (talvirio/compose TalviRioContainer) and the screens it opens
            // (app.subscriptions.TalviRioFragment and the other fragments of ScreenFactories) are not in the build yet.
            TODO("The subscriptions' screens (TalviRioContainer, TalviRioFragment) are missing: $screensInfo")
            // router.forward(TalviRioContainer(screensInfo))
        }
    }

    override fun openHome(router: ScreenRouter) {
        if (remoteConfig.isTalviRioEnabled()) {
            // The promo-code info sheet (promocode.info.PromoCodeInfoFragment) is not in the build yet.
            TODO("The subscriptions' promo-code sheet (PromoCodeInfoFragment) is missing")
            // router.forward(ScreenFactories.createHomeScreen())
        }
    }

    /**
     * Unlike the open methods, this ignores the toggle and always returns a screen.
     */
    // The about sheet (talvirio/compose OfferSubscriptionAboutInfoSheetScreen) is not in the build yet.
    override fun createAboutInfoSheet(): Screen = TODO("The subscriptions' about sheet (OfferSubscriptionAboutInfoSheetScreen) is missing")
    // override fun createAboutInfoSheet(): Screen = OfferSubscriptionAboutInfoSheetScreen()
}
