package app.webapp

import app.navigation.tab.TabRouter
import navigation.WebLauncher
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager

/** Web-app content as web pages: a link as it is, a page under the active server's address. */
class WebAppLinks(
    private val webLauncher: WebLauncher,
    private val networkConfig: NetworkConfigManager,
) : SnackbarShower {

    override fun openUrl(router: TabRouter, url: String) =
        webLauncher.openUrl(router, url, WebViewURLs.LINK, null, "")

    override fun openPage(router: TabRouter, pageType: PageType) =
        webLauncher.openUrl(router, networkConfig.getBaseUrl().trimEnd('/') + "/" + pageType.path, WebViewURLs.PAGE, null, "")
}
