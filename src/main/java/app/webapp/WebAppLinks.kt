package app.webapp

import app.navigation.tab.TabRouter
import navigation.WebLauncher
import org.koin.core.context.GlobalContext
import routing.compose.getTabRouter
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import support.SupportLauncher

/**
 * Web-app content in the shop's web app screen (the web-app module's SnackbarShower: WebAppScreen on the tab):
 * a link as it is, or one of the web app's pages; support is the help page.
 */
class WebAppLinks(
    @Suppress("unused") private val webLauncher: WebLauncher,
    @Suppress("unused") private val networkConfig: NetworkConfigManager,
) : SnackbarShower, SupportLauncher {
    private val webApp: app.webview3.SnackbarShower
        get() = GlobalContext.get().get()

    override fun openUrl(router: TabRouter, url: String) = webApp.show(router, url, Pair(0, 0), "main")

    override fun openPage(router: TabRouter, pageType: PageType) = webApp.show(router, pageType, Pair(0, 0), "main")

    /** The support deep link opens the help page on the current tab, as the profile's support entry does. */
    override fun open() = openPage(getTabRouter(), PageType.PAGE_HELP)
}
