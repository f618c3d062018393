/*
 * Watches a payment WebView and reports its outcome through two callbacks. Every URL the WebView
 * asks to load is parsed as a deep link, and a thank-you link becomes a payment type for
 * onSuccess. A main-frame load error passes whatever type its URL yields, possibly null, to
 * onFailure. Page starts and errors also go to analytics and the logger.
 */
package app.payment4

import analytics.events4.PayPageEvent
import analytics.events4.WebViewEvent
import analytics4.AnalyticsManager
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.router.DeepLinkParser
import app.screen3.DeepLinkAction
import webview.BaseWebViewClient
import logging.Logger
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType.WebViewError

class ThankPageWebViewClient(
    private val logger: Logger,
    private val analytics: AnalyticsManager,
    private val onSuccess: (ThankPagePaymentType) -> Unit,
    private val onFailure: (ThankPagePaymentType?) -> Unit
) :
    BaseWebViewClient() {
    /** Разбираем финальный URL после оплаты через DeepLinkParser. */
    private fun parsePaymentType(url: String?): ThankPagePaymentType? {
        // Yields null for a null or blank URL, a failed parse, or a link whose action is not
        // THANK_YOU.
        val deepLink = url?.takeIf { it.isNotBlank() }
            ?.let { DeepLinkParser.parseUrl(it) }
            ?.getOrNull()
            ?.takeIf { it.info.action == DeepLinkAction.THANK_YOU } ?: return null
        // Either key may hold the id; a missing or non-numeric value leaves it null.
        val orderId = deepLink.query.firstOf("orderId", "order_id")?.toIntOrNull()
        // Only source equal to web_payment means a card payment; any other thank-you link, even
        // one with no source, becomes SberOnline.
        return if (deepLink.param("source") == "web_payment") {
            ThankPagePaymentType.CardByDeeplink(orderId)
        } else {
            ThankPagePaymentType.SberOnline(orderId)
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        analytics.trackEvent(PayPageEvent(WebViewEvent.WEBVIEW_OPEN))
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        logger.log(
            WebViewError(
                failingUrl = request?.url?.toString() ?: "",
                errorCode = error?.errorCode ?: -1,
                description = error?.description?.toString() ?: ""

            )
        )
        // A null request counts as main-frame; sub-resource errors are only logged.
        if (request?.isForMainFrame != false) {
            onFailure(parsePaymentType(request?.url?.toString()))
            view.destroy()
        }
        super.onReceivedError(view, request, error)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        parsePaymentType(request.url.toString())?.let(onSuccess)
        // False leaves every load to the WebView, even after onSuccess has fired.
        return false
    }
}
