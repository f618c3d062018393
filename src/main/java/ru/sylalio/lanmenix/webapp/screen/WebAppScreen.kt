/*
 * Shows a web page on a screen that can be saved to a Parcel and that owns its own Koin scope.
 * Content works out the page address, starts the load through the view model resolved from that
 * scope, and passes the same view model to the WebView as its client. Two event streams from the
 * view model drive the UI: navigate events go back one screen, and fallback events show an action
 * bar. The constructor fields go into and come out of the Parcel in one fixed order.
 */
package ru.sylalio.lanmenix.webapp.screen

import android.os.Parcel
import android.os.Parcelable
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import loading.LoadingIndicator
import navigation.compose.ScreenDisposableEffect
import components.WebAppActions
import webhandler.DeliveryBlockViewModel
import app.webview3.ModuleConfig
import navigation.defaultBackNavigation
import session.OfferRepoRecord
import org.koin.compose.koinInject
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.createScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import visibility.showIf
import webapp.ComposableType
import webview.WebViewContent
import webview.LoadState as LoadingState
import webview.rememberWebViewState

class WebAppScreen(
    private val link: String?,
    private val linkType: ModuleConfig?,
    private val handlerScope: String?,
    private val paddingTop: Int,
    private val paddingBottom: Int
) : ParcelableScreen, KoinScopeComponent {

    /**
     * The scope is created for this screen object, so each instance gets its own scope. The
     * disposable effect in Content closes it.
     */
    override val scope: Scope = createScope(this)

    @Composable
    override fun Content() {
        // The scope supplies the view model. The lambda returns the parameter holder that Koin
        // passes to its definition.
        val webAppScreenViewModel = koinInject<ComposableType>(scope = scope) {
            createKoinScope(this)
        }
        // The scope, with its loader and presenter, is closed once the screen leaves its stack; a
        // screen only covered by another keeps it for its return.
        ScreenDisposableEffect(scope) {
            onDispose { scope.close() }
        }

        // A non-null link always wins. Only when link is null is linkType used, and then it must
        // be non-null, or the !! throws a NullPointerException.
        val baseUrl = link ?: webAppScreenViewModel.linkFor(linkType!!)
        val loadProcessed: String = webAppScreenViewModel.resolveUrl(baseUrl)

        // Keyed on Unit, so the load starts once when Content first enters composition, not again
        // on recomposition.
        LaunchedEffect(Unit) {
            webAppScreenViewModel.pageLoader().load(loadProcessed)
        }
        // Set to true by any fallback event and back to false by the reload action. It controls
        // the action bar.
        var isNavigation by remember { mutableStateOf(false) }
        val defaultBackNavigation = defaultBackNavigation()
        val state = rememberWebViewState(loadProcessed)

        Box(
            Modifier.fillMaxSize().imePadding(),
            contentAlignment = Alignment.TopStart
        ) {
            WebViewContent(
                webviewState = state,
                paddingValues = Modifier.padding(top = paddingTop.dp, bottom = paddingBottom.dp),
                configureWebView = { webview: WebView ->
                    if (WebViewFeature.isFeatureSupported("SAFE_BROWSING_ALLOWLIST")) {
                        // This runs only on WebView builds that report the allowlist feature. The
                        // null callback means no result is reported back.
                        WebViewCompat.setSafeBrowsingAllowlist(setOf("shop.example"), null)
                    }
                    val repo = KoinPlatformTools.defaultContext().get().get<OfferRepoRecord>()
                    if (repo.getCacheKey().isNullOrEmpty()) {
                        // Clears the WebView cache, disk files included, whenever the stored cache
                        // key is null or empty.
                        webview.clearCache(true)
                    }
                    webview.setOnLongClickListener {
                        // Returning true consumes the long press, so the WebView's default
                        // long-press handling does not run.
                        true
                    }
                    webview.isLongClickable = false
                    if (WebViewFeature.isFeatureSupported("SAFE_BROWSING_ENABLE")) {
                        WebSettingsCompat.setSafeBrowsingEnabled(webview.settings, true)
                    }
                    webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                },
                client = webAppScreenViewModel
            )

            // Drawn after the WebView in the same Box, so the bar overlays the page.
            isNavigation.showIf {
                WebAppActions(
                    reload = {
                        webAppScreenViewModel.getRouter().navigate(baseUrl)
                        isNavigation = false
                    },
                    navigate = {
                        defaultBackNavigation.invoke()
                    }
                )
            }

            (state.loadingState is LoadingState.Loading).showIf {
                // Overlays the page while the web view state reports Loading.
                LoadingIndicator()
            }
        }

        val navigateEvents = webAppScreenViewModel.navigate()
        val lifecycleOwner = LocalLifecycleOwner.current

        LaunchedEffect(navigateEvents) {
            // Collection runs only while the lifecycle is at least STARTED. It is cancelled on
            // stop and restarted on the next start.
            lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                navigateEvents.collect {
                    // Every navigate event triggers one back navigation, whatever value it
                    // carries.
                    defaultBackNavigation.invoke()
                }
            }
        }

        val fallbackEvents = webAppScreenViewModel.fallback()
        val lifecycleOwner2 = LocalLifecycleOwner.current

        LaunchedEffect(fallbackEvents) {
            lifecycleOwner2.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                fallbackEvents.collect {
                    // Repeated fallback events just keep the flag true.
                    isNavigation = true
                }
            }
        }
    }

    override fun describeContents() = 0

    /**
     * createFromParcel reads the fields in the same order: link, presence flag, optional enum
     * name, handlerScope, paddingTop, paddingBottom.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(link)
        // Presence flag for the nullable linkType. With 1 the enum name follows; with 0 nothing
        // follows, and the reader skips the name.
        dest.writeInt(linkType?.let { 1 } ?: 0)
        linkType?.let { dest.writeString(it.name) }
        dest.writeString(handlerScope)
        dest.writeInt(paddingTop)
        dest.writeInt(paddingBottom)
    }

    companion object CREATOR : Parcelable.Creator<WebAppScreen> {
        override fun createFromParcel(parcel: Parcel) =
            WebAppScreen(
                link = parcel.readString(),
                linkType = if (parcel.readInt() != 0) {
                    // valueOf throws IllegalArgumentException if the saved name matches no
                    // ModuleConfig constant.
                    ModuleConfig.valueOf(parcel.readString()!!)
                } else {
                    null
                },
                handlerScope = parcel.readString(),
                paddingTop = parcel.readInt(),
                paddingBottom = parcel.readInt(),
            )

        override fun newArray(size: Int): Array<out WebAppScreen?> =
            arrayOfNulls(size)

        // Looks up the handler registered under the screen's handler scope; the view model gets no parameters.
        private fun createKoinScope(screen: WebAppScreen): ParametersHolder {
            // handlerScope must be non-null here, or the !! throws before any lookup.
            val scopeName = named(screen.handlerScope!!)
            KoinPlatformTools.defaultContext().get().getOrNull<DeliveryBlockViewModel>(scopeName)
            return emptyParametersHolder()
        }
    }
}
