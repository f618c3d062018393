package webviewlauncher

import app.navigation.router.RouterState
import app.navigation.tab.TabRouter
import app.router.DeepLink
import navigation.WebLauncher
import navigation.compose.Screen
import navigators.InAppBrowserNavigator
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.webview.screens.WebViewScreenContainer

/**
 * Opens web pages as [WebViewScreen]s: on a tab of the main container (the tab given, else the
 * current one) or on a router's stack. The in-app browser of a deep link is the same page view.
 */
class WebLauncherImpl : WebLauncher, InAppBrowserNavigator {

    override fun getPageFlow(): Screen = WebViewScreenContainer()

    override fun openPage(state: RouterState, uri: String, tabIndex: Int?, name: String) =
        openUrlInView(state, WebViewURLs.PAGE, uri, tabIndex, name)

    override fun openSection(root: TabRouter, link: DeepLink, tabIndex: Int?, name: String) =
        openUrl(root, link.text, WebViewURLs.LINK, tabIndex, name)

    override fun openUrl(root: TabRouter, uri: String, urlType: WebViewURLs, tabIndex: Int?, name: String) =
        root.pushScreen(WebViewScreen(uri, urlType, name), tabIndex ?: root.currentIndex)

    override fun openUrlInView(state: RouterState, urlType: WebViewURLs, uri: String, tabIndex: Int?, name: String) {
        state.state.push(WebViewScreen(uri, urlType, name))
    }

    override fun open(tabRouter: TabRouter, url: String) =
        openUrl(tabRouter, url, WebViewURLs.LINK, null, "")
}
