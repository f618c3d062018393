package ru.sylalio.lanmenix.webapp.screen

import android.net.Uri
import app.webview3.ModuleConfig
import kotlinx.coroutines.flow.Flow
import session.OfferRepoRecord
import webapp.ComposableType
import webview.BaseWebViewClient
import webview.LoadState
import webview.WebViewState

/** The address of one of the web app's pages. */
internal fun ComposableType.linkFor(linkType: ModuleConfig): String = resolveLink(linkType)

/** Loads pages into the screen's web view. */
internal fun ComposableType.pageLoader() = WebPageLoader(this)

internal fun ComposableType.getRouter() = WebPageLoader(this)

/** The web app's exit link was followed: the screen goes back. */
internal fun ComposableType.navigate(): Flow<Unit> = navigationState

/** The page failed to load (its address and HTTP status): the screen offers a retry. */
internal fun ComposableType.fallback(): Flow<Pair<Uri, Int>> = errorState

/** Loads a page into the web view its client draws ([load]: a new address; [navigate]: that address again, as a retry). */
internal class WebPageLoader(private val client: BaseWebViewClient) {
    fun load(url: String) {
        client.state?.let { if (it.url != url) it.url = url }
    }

    fun navigate(url: String) {
        val state = client.state ?: return
        state.webView?.loadUrl(url) ?: run { state.url = url }
    }
}

internal val WebViewState.loadingState: LoadState get() = loadState

/** The signed-in user's token (null while signed out: the web view's cache is cleared). */
internal fun OfferRepoRecord.getCacheKey(): String? = userToken
