package app.neon.thanks

import app.main.MainTabs
import app.neon.NeonReporter
import app.router.DeepLink2
import app.router.DeepLinkFlow
import app.router.DeepLinkParser
import deeplink.DeepLinkAction
import deeplink.TabParam

class DeepLinkHandler(
    private val deepLinkFlow: DeepLinkFlow,
    private val neonReporter: NeonReporter,
) {

    fun handleDeepLink(
        route: String,
        ean: String,
        alias: String,
    ) {
        // The click is reported before parsing, so it counts even when the route fails to parse or
        // is ignored.
        neonReporter.trackClick(
            ean = ean,
            clickUrl = null,
            alias = alias,
        )
        // Parse failures are dropped without pushing anything.
        DeepLinkParser.parse(route).onSuccess { initialDeeplink ->
            when (initialDeeplink.destination().asAction()) {
                DeepLinkAction.META -> {
                    // meta links without a numeric id are ignored
                    if (initialDeeplink.param("id")?.toIntOrNull() != null) {
                        deepLinkFlow.push(openMain(initialDeeplink))
                    }
                }
                else -> deepLinkFlow.push(initialDeeplink)
            }
        }
    }

    /**
     * Sets the tab parameter to the main tab's ordinal, so reordering MainTabs.Tab changes the
     * target.
     */
    private fun openMain(initialDeeplink: DeepLink2): DeepLink2 = initialDeeplink.withParams { map ->
        map["tab"] = TabParam(MainTabs.Tab.MAIN.ordinal.toString())
    }
}
