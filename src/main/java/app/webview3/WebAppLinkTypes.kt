package app.webview3

import app.support.NetworkConfigHolder
import deeplink.AppSource
import java.net.URI

/** A page of the shop's web app, by its path under the server's address (the profile's support page: help). */
enum class ModuleConfig(private val path: String) {
    PAGE_HELP("help");

    fun getPath(): String = path
}

/** What a link met in the web app is, for its web view client ([UriResolver]). */
sealed interface WebAppLink

/** The web app hands control back to the app (its own scheme's link with no action, e.g. `eaptekaapp://`): the screen closes. */
data object ExitLink : WebAppLink

/** A request to the app's API (under `/api/`): the web app's network client sends it with the app's headers. */
data class ApiLink(val uri: URI) : WebAppLink

/** A page: the shop's own ([isRedirect]: it gets the user's tokens and shows its loading) or another site's. */
data class RedirectLink(val uri: URI, val isRedirect: Boolean) : WebAppLink

/** A link the app opens itself: its deep link (an action), or another scheme (mail, phone). */
data class AppLink(val uri: URI) : WebAppLink

/** Tells the web app's links apart: by scheme, by the `/api/` path, by host (the shop's site or the app's server). */
object UriResolver {
    private const val SHOP_HOST = "shop.example"

    fun resolve(uri: URI): WebAppLink {
        val source = AppSource.fromScheme(uri.scheme.orEmpty())
        return when {
            !source.isHttpScheme && source.isLanmenixScheme && uri.rawQuery.isNullOrEmpty() && uri.path.isNullOrEmpty() -> ExitLink
            !source.isHttpScheme -> AppLink(uri)
            uri.path.orEmpty().contains("/api/") -> ApiLink(uri)
            else -> RedirectLink(uri, isShopHost(uri.host.orEmpty()))
        }
    }

    /** The shop's site, or the server the app talks to now (its pages are the web app's). */
    private fun isShopHost(host: String): Boolean {
        val server = runCatching { URI.create(NetworkConfigHolder.baseUrl(app.ui.getAppContext())).host }.getOrNull()
        return host == SHOP_HOST || host.endsWith(".$SHOP_HOST") || (server != null && host == server)
    }
}

/** The web app's navigator: handles a link itself (true) or lets the web view load it (false); makes a link the page to load. */
interface PaymentTabTitle {
    fun navigate(view: android.webkit.WebView, link: WebAppLink): Boolean

    fun toAbsolute(link: String): String
}
