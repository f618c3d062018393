/*
 * Shows a web authentication page with a close control, switching to an error screen with a
 * refresh action while showWebView is false, and fading a PDF viewer over the page while pdfUrl is
 * not blank. Button colours come from the partner preferences in the shared UI storage, so the
 * screen recomposes whenever that flow emits.
 */
package org.koin.generated.DefaultKy

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

private val uiRamStorage: Lazy<UiRamStorage> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ThirdDependencyResolver)

@Composable
public fun WebAuth(
    url: () -> String,
    modifier: Modifier = Modifier,
    webViewNotAllow: () -> Unit,
    closeButtonListener: () -> Unit,
    deeplinkWasRun: (uri : String) -> Unit,
    onErrorScreen: () -> Unit,
    onRefreshErrorScreen: () -> Unit,
    onRedirectCT: () -> Unit,
) {
    // uiRamStorage.value must be an ElkCustomElementRegistry, or the cast throws.
    val theme = (uiRamStorage.value as ElkCustomElementRegistry).partnerPropertyFlow.collectAsState().value.preferences
    val style = theme.buttonColor()
    var showWebView by androidx.compose.runtime.remember { mutableStateOf(true) }

    if (!showWebView) {
        onErrorScreen()
        // Refresh notifies the caller first, then sets showWebView so the next recomposition
        // returns to the web page.
        Content(color = style, closeButtonListener = closeButtonListener, onRefreshClick = {
            onRefreshErrorScreen()
            showWebView = true
        })
    } else {
        var pdfUrl by androidx.compose.runtime.remember { mutableStateOf("") }
        WebViewWithClose(
            url = url,
            modifier = modifier,
            onClose = closeButtonListener,
            onBack = closeButtonListener,
            onNavigate = deeplinkWasRun,
        )
        val alpha by animateFloatAsState(
            targetValue = if (pdfUrl.isNotBlank()) 1f else 0f,
            animationSpec = spring(stiffness = 50f),
            label = "WebViewPDFScreen"
        )
        // The viewer stays composed while alpha animates down, so clearing pdfUrl on close fades
        // it out before it is removed.
        if (alpha != 0.0f) {
            val modifierPDF = modifier.alpha(alpha = alpha)
            PDFViewer(
                url = pdfUrl,
                modifier = modifierPDF,
                onError = {
                    showWebView = true
                },
                onClose = {
                    pdfUrl = ""
                }
            )
        }
    }
}
