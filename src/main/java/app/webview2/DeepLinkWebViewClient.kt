/*
 * Routes a WebView's resource loads and link clicks for one screen, chosen by its URL type. For
 * most types, sub-resource requests are re-fetched through the app's OkHttp client, wrapped in a
 * Firebase Performance call, and returned as WebResourceResponse objects. For LINK, the WebView
 * fetches requests itself, but a PDF request navigates back. Three listed types are never
 * intercepted. Clicked shop links become deep-link commands, mailto links open a mail app, and
 * other links depend on the URL type.
 */
package app.webview2

import android.content.Context
import android.net.MailTo
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.command.DeepLinkRouter
import app.router.CommandRouter
import app.router.DeepLinkParser
import http.HttpRequest
import http.HttpResponse
import http.SuggestionData
import deeplink.AppSource
import logging.ErrorLogger
import mail.MailIntentFactory
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.utils.network.client.WebViewNetworkClient
import webview.BaseWebViewClient
import java.util.Locale

class DeepLinkWebViewClient(
    private val url: String,
    private val urlType: WebViewURLs,
    private val context: Context,
    private val deepLinkFlow: CommandRouter,
    private val webViewNetworkClient: WebViewNetworkClient,
    private val navigateBack: () -> Unit,
    private val navigateBackWhenStarted: () -> Unit,
) : BaseWebViewClient() {

    companion object

    /**
     * Both overloads share interceptUrl, so legacy and request-based callbacks behave the same.
     */
    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        return interceptUrl(url)
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return interceptUrl(request.url.toString())
    }

    private fun joinHeaders(headers: SuggestionData): Map<String, String> {
        val map = headers.headers()
            .mapValues { it.value.joinToString(",") }
        return map
    }

    private fun statusText(response: HttpResponse): String {
        return if (response.isSuccessful) "OK" else "Error"
    }

    private fun resolveMimeType(requestUrl: String): String {
        // The URL is lowercased before the lookup, so "app.JS" maps to application/javascript;
        // unlisted extensions use the platform table and then text/html.
        val extension = MimeTypeMap.getFileExtensionFromUrl(requestUrl.lowercase(Locale.getDefault()))

        return if (extension != null) {
            when (extension) {
                "js" -> "application/javascript"
                "woff" -> "application/font-woff"
                "woff2" -> "application/font-woff2"
                "ttf" -> "application/x-font-ttf"
                "eot" -> "application/vnd.ms-fontobject"
                "svg" -> "image/svg+xml"
                else -> MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension) ?: "text/html"
            }
        } else {
            "text/html"
        }
    }

    private fun fetchResponse(requestUrl: String): WebResourceResponse? {
        try {
            val request = HttpRequest.Builder()
                .url(requestUrl.trim { it <= ' ' })
                .build()
            val response = FirebasePerfOkHttpClient.execute(
                webViewNetworkClient.okHttpClient.newCall(
                    request
                )
            )

            val mimeType = resolveMimeType(requestUrl)
            // Uses the content-encoding header as the response encoding, or "utf-8" when the
            // header is missing.
            val encoding = response.header("content-encoding", "utf-8")
            val responseCode = response.code()
            // Falls back to OK or Error when the server sends no reason phrase, because
            // WebResourceResponse rejects an empty one.
            val statusText = response.message()
                .ifBlank {
                    statusText(
                        response
                    )
                }
            val headers = joinHeaders(response.headers())

            return WebResourceResponse(
                mimeType,
                encoding,
                responseCode,
                statusText,
                headers,
                response.body()
                    ?.byteStream()
            )
        } catch (e: Exception) {
            // Any failure is logged and null is returned, so the WebView loads that request
            // itself.
            ErrorLogger.log(e)
            return null
        }

    }

    private fun interceptUrl(requestUrl: String): WebResourceResponse? {
        // CHANGE_PASSWORD, ABOUT_FAST_DELIVERY and SUBSCRIPTIONS_TERMS pages are never
        // intercepted.
        if (urlType !in arrayOf(
                WebViewURLs.CHANGE_PASSWORD,
                WebViewURLs.ABOUT_FAST_DELIVERY,
                WebViewURLs.SUBSCRIPTIONS_TERMS
            )
        ) {
            if (urlType == WebViewURLs.LINK) {
                // A PDF triggers the back navigation, but null still lets the WebView continue
                // with the request.
                if (resolveMimeType(requestUrl) == "application/pdf") {
                    navigateBackWhenStarted()
                }
                return null
            } else {
                return fetchResponse(requestUrl)
            }
        } else {
            return null
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request gives an empty string, which falls through to the URL-type branch.
        val urlString = request?.url?.toString().orEmpty()
        if (urlString.startsWith("https://www.shop.example/")) {
            val deepLink = DeepLinkParser.parse(urlString, true)
            deepLink.getOrNull()
                ?.takeIf {
                    it.target.type() != AppSource.UNKNOWN
                }?.runCatching {
                    val command = DeepLinkRouter.fromDeepLink(this)
                    deepLinkFlow.execute(command)
                    } ?: return false
            return true
        } else if (urlString.startsWith("mailto:")) {
            val params = MailTo.parse(urlString)
            val i = MailIntentFactory.createIntent(params.to, params.subject, params.body)
            // The mail app is started only if one can handle the intent, but true is returned in
            // both cases so the WebView never loads the mailto URL.
            if (i.resolveActivity(context.packageManager) != null) {
                context.startActivity(i)
            }
            return true
        } else {
            when (urlType) {
                WebViewURLs.CHANGE_PASSWORD -> {
                    // This compares the screen's own URL, not the clicked one.
                    if (url == "https://www.shop.example/") {
                        navigateBack()
                        return false
                    }
                    return true
                }

                else -> {
                    view?.loadUrl(urlString)
                    return false
                }
            }
        }
    }
}
