/*
 * WebView client for the shop web app. It answers favicon requests locally, sends navigation
 * through UriResolver and the PaymentTabTitle navigator, and writes the cart and user tokens into
 * localStorage when a redirect page starts. An ExitLink emits on navigationState. An HTTP error on
 * the page whose URL matches currentUrl emits the URI and status code on errorState. currentUrl is
 * set in onPageStarted, so error matching depends on that callback running first for the page.
 */
package app.webview4

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.webview3.ExitLink
import app.webview3.ModuleConfig
import app.webview3.PaymentTabTitle
import app.webview3.RedirectLink
import app.webview3.UriResolver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONObject
import session.OfferRepoRecord
import app.utils.UrlUtils2
import webview.BaseWebViewClient
import java.net.URI

class ShopWebViewClient(
    userSettingsProvider: OfferRepoRecord,
    private val networkClient: NetworkClient,
    private val webAppNavigator: PaymentTabTitle,
) : BaseWebViewClient() {

    private val userSettingsProvider: OfferRepoRecord

    init {
        this.userSettingsProvider = userSettingsProvider
    }

    private var currentUrl: String = ""

    /**
     * replay = 1 hands the latest exit signal to collectors that subscribe after it was sent. The
     * extra buffer lets tryEmit succeed without suspending while there is room.
     */
    private val navigationChannel: MutableSharedFlow<Unit> by lazy {
        MutableSharedFlow(replay = 1, extraBufferCapacity = 3)
    }

    /**
     * With no replay, an error emitted while nobody collects is dropped.
     */
    private val errorChannel: MutableSharedFlow<Pair<Uri, Int>> by lazy {
        MutableSharedFlow(extraBufferCapacity = 3)
    }

    val navigationState: SharedFlow<Unit> by lazy {
        navigationChannel.asSharedFlow()
    }
    val errorState: SharedFlow<Pair<Uri, Int>> by lazy { errorChannel.asSharedFlow() }

    val navigator: PaymentTabTitle
        get() = webAppNavigator

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        // The favicon gets a response with no data, so the WebView does not fetch it over the
        // network.
        if (request.url?.toString()?.contains("/favicon.ico") == true) {
            return WebResourceResponse("image/png", null, null)
        }
        return null
    }

    /**
     * This older String overload gives favicon requests the same local answer.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        url: String,
    ): WebResourceResponse? {
        return if (url.contains("/favicon.ico")) {
            WebResourceResponse("image/png", null, null)
        } else {
            null
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String?,
    ): Boolean = handleNavigation(view, url?.let { Uri.parse(it) })

    private fun handleNavigation(
        view: WebView,
        uri: Uri?,
    ): Boolean {
        // Returning true means a null URL is never loaded.
        if (uri == null) {
            return true
        }
        try {
            val linkType = UriResolver.resolve(UrlUtils2.fromAndroid(uri))
            // Exit links are consumed here and only reported to collectors. The WebView does not
            // load them.
            if (linkType is ExitLink) {
                navigationChannel.tryEmit(Unit)

                return true
            }

            // The navigator's result decides whether the WebView skips loading this link.
            return webAppNavigator.navigate(view, linkType)
        }
        catch (e: IllegalArgumentException) {
            e.printStackTrace()
            return false
        }
    }

    private fun injectStorageTokens(view: WebView) {
        // A missing cart token is still stored, as an empty string. A missing or blank user token
        // removes the stored one.
        val userToken = userSettingsProvider.userToken ?: ""
        val cartToken = userSettingsProvider.cartToken ?: ""
        // Tokens are quoted as JS string literals so they cannot break out of the script
        val saveCartToken = "window.localStorage.setItem('cart-token', ${JSONObject.quote(cartToken)});"
        val saveUserToken: String
        if (userToken.isNotBlank()) {
            saveUserToken = "window.localStorage.setItem('user-token', ${JSONObject.quote(userToken)});"
        } else {
            saveUserToken = "window.localStorage.removeItem('user-token');"
        }
        val localStorageScript = "$saveCartToken$saveUserToken"
        view.evaluateJavascript(localStorageScript, null)
    }

    override fun onPageStarted(
        view: WebView,
        url: String?,
        favicon: Bitmap?,
    ) {
        url?.let {
            currentUrl = it
            try {
                // URI.create throws IllegalArgumentException on a malformed URL. The catch still
                // calls super for that page.
                val uri = URI.create(url)
                val linkType = UriResolver.resolve(uri)
                // super.onPageStarted and the token injection run only for redirect links that
                // report isRedirect.
                if (linkType is RedirectLink && linkType.isRedirect) {
                    super.onPageStarted(view, url, favicon)
                    injectStorageTokens(view)
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                super.onPageStarted(view, url, favicon)
            }
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        val url = request.url
        // Compared as strings with the page URL, so errors from subresources are ignored.
        if (url != null && url.toString() == currentUrl) {
            errorChannel.tryEmit(
                url to errorResponse.statusCode,
            )
        }
    }

    fun resolveLink(linkType: ModuleConfig): String {
        return networkClient.baseURL + linkType.getPath()
    }

    fun resolveUrl(link: String): String = webAppNavigator.toAbsolute(link)
}
