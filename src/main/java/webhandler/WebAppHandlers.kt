package webhandler

import android.content.Intent
import android.webkit.WebView
import app.command.DeepLinkRouter
import app.navigation.router.RouterState
import app.navigation.tab.TabRouter
import app.router.CommandRouter
import app.router.DeepLinkParser
import app.webview3.ApiLink
import app.webview3.AppLink
import app.webview3.ExitLink
import app.webview3.ModuleConfig
import app.webview3.PaymentTabTitle
import app.webview3.RedirectLink
import app.webview3.TrackingConfig
import app.webview3.WebAppLink
import ru.sylalio.lanmenix.webapp.screen.WebAppScreen
import ru.sylalio.lanmenix.webapp.screen.WebAppTestScreen

/** Opens the shop's web app (app.webview3.SnackbarShower under the name the web-app module binds). */
typealias SnackbarShower = app.webview3.SnackbarShower

/**
 * A handler a host registers for the web app's pages under a scope name (WebAppDynamicModule); the web app
 * screen looks it up by its handler scope.
 */
interface DeliveryBlockViewModel

/**
 * The web app opened as a screen ([WebAppScreen]) on the router given: a page of the web app or a link,
 * with [target]'s top and bottom padding (dp), its handlers under the scope [source].
 */
class ComposeRuntime : SnackbarShower {
    private fun screen(link: String?, page: ModuleConfig?, target: Pair<*, *>, source: String) =
        WebAppScreen(link, page, source, target.first as? Int ?: 0, target.second as? Int ?: 0)

    override fun showForTest(routerState: RouterState, message: String, target: Pair<*, *>, source: String) =
        routerState.state.push(WebAppTestScreen(message, null, source, target.first as? Int ?: 0, target.second as? Int ?: 0))

    override fun show(routerState: RouterState, navEvent: ModuleConfig, target: Pair<*, *>, source: String) =
        routerState.state.push(screen(null, navEvent, target, source))

    override fun show(currentTab: TabRouter, navEvent: ModuleConfig, target: Pair<*, *>, source: String) =
        currentTab.push(screen(null, navEvent, target, source))

    override fun show(routerState: RouterState, message: String, target: Pair<*, *>, source: String) =
        routerState.state.push(screen(message, null, target, source))

    override fun show(currentTab: TabRouter, message: String, target: Pair<*, *>, source: String) =
        currentTab.push(screen(message, null, target, source))
}

/**
 * The web app's navigator: the app's own links run as app commands, other schemes (mail, phone) open in
 * their app; pages load in the web view. A page link gets the web app's parameters ([TrackingConfig]).
 */
class WebCommandHandler(
    private val commandRouter: CommandRouter,
    @Suppress("unused") private val handler: DeliveryBlockViewModel?,
) : PaymentTabTitle {

    override fun navigate(view: WebView, link: WebAppLink): Boolean = when (link) {
        is AppLink -> {
            val deepLink = DeepLinkParser.parseUrl(link.uri.toString()).getOrNull()
            if (deepLink != null) {
                commandRouter.execute(DeepLinkRouter.fromDeepLink(deepLink))
            } else {
                runCatching {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link.uri.toString()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            true
        }
        is RedirectLink, is ApiLink, ExitLink -> false
    }

    override fun toAbsolute(link: String): String {
        if (!link.startsWith("http")) return link
        val uri = android.net.Uri.parse(link)
        val builder = uri.buildUpon()
        TrackingConfig.INSTANCE.webappParams.forEach { (key, value) ->
            if (uri.getQueryParameter(key.toString()) == null) builder.appendQueryParameter(key.toString(), value.toString())
        }
        return builder.build().toString()
    }
}
