/*
 * Declares five navigation entry points: screen routes go through a ScreenRouter, the subscription
 * flow through a TabRouter, and the about sheet comes back as a Screen.
 */
package app.talvirio

import app.navigation.tab.TabRouter
import app.navigation4.ScreenRouter
import navigation.compose.Screen

/** The regular-order subscription's navigation (implemented by OfferSubscriptionNavigator). */
interface TalviRioActions {
    fun isEnabled(): Boolean
    fun openDetail(router: ScreenRouter, date: String)
    fun openSubscription(router: TabRouter, screensInfo: OfferSubscriptionScreensInfo)
    fun openHome(router: ScreenRouter)
    fun createAboutInfoSheet(): Screen
}
