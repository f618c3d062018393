package app.webapp

import app.navigation.tab.TabRouter
import navigation.WebLauncher
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import routing.compose.getTabRouter
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import support.SupportLauncher

/** Web-app content as web pages: a link as it is, a page under the active server's address; support is the help page. */
class WebAppLinks(
    private val webLauncher: WebLauncher,
    private val networkConfig: NetworkConfigManager,
) : SnackbarShower, SupportLauncher {

    override fun openUrl(router: TabRouter, url: String) =
        webLauncher.openUrl(router, url, WebViewURLs.LINK, null, "")

    override fun openPage(router: TabRouter, pageType: PageType) =
        webLauncher.openUrl(router, networkConfig.getBaseUrl().trimEnd('/') + "/" + pageType.path, WebViewURLs.PAGE, null, "")

    /** The support deep link opens the help page on the current tab, as the profile's support entry does. */
    override fun open() = openPage(getTabRouter(), PageType.PAGE_HELP)
}
