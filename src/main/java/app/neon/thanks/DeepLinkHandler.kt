/*
 * Handles a banner tap by reporting the click and then opening the banner's route through the
 * command router. Meta routes open the main tab instead, and only when they carry a numeric id;
 * other routes open as parsed.
 */
package app.neon.thanks

import app.command.ShowTabOnMainCommand
import app.neon.NeonReporter
import app.router.DeepLink2
import app.router.CommandRouter
import app.router.DeepLinkParser
import app.screen3.DeepLinkAction
import deeplink.TabParam

class DeepLinkHandler(
    private val deepLinkFlow: CommandRouter,
    private val neonReporter: NeonReporter,
) {

    fun handleDeepLink(
        route: String,
        ean: String,
        alias: String,
    ) {
        // Reported before parsing, so taps on routes that fail to parse are still counted.
        neonReporter.trackClick(
            ean = ean,
            bannerAlias = alias,
        )
        // A parse failure skips onSuccess and opens nothing.
        DeepLinkParser.parseUrl(route).onSuccess { initialDeeplink ->
            when (initialDeeplink.target.action) {
                DeepLinkAction.META -> {
                    // meta links without a numeric id are ignored
                    if (initialDeeplink.param("id")?.toIntOrNull() != null) {
                        deepLinkFlow.openDeepLink(openMain(initialDeeplink))
                    }
                }
                else -> deepLinkFlow.openDeepLink(initialDeeplink)
            }
        }
    }

    /**
     * Sets the tab parameter to the main tab's ordinal, so reordering ShowTabOnMainCommand.Tab changes the
     * target.
     */
    private fun openMain(initialDeeplink: DeepLink2): DeepLink2 = initialDeeplink.mapParams { map ->
        map["tab"] = TabParam(ShowTabOnMainCommand.Tab.MAIN.ordinal.toString())
    }
}
