package ru.sylalio.lanmenix.cart_new.components.installment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.format.errorMessageOf
import events.EventWrapper
import inappnotification2.localController
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.parcelize.Parcelize
import navigation.WebLauncher
import org.koin.compose.koinInject
import routing.getLocalRouter
import routing.compose.getTabRouter
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import screenmodel.rememberKoinScreenModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen

@Parcelize
class CartInstallmentInfoBottomSheet : SingleStateScreen<InstallmentState, ComposableType, CartProductInfoLoader, InstallmentCartViewModel>() {

    @Composable
    override fun rememberScreenModel(): InstallmentCartViewModel = rememberKoinScreenModel()

    @Composable
    override fun RenderState(
        state: InstallmentState,
        uiEffect: SharedFlow<EventWrapper<CartProductInfoLoader>?>,
        onAction: (ComposableType) -> Unit
    ) {
        val context = LocalContext.current
        val router = getLocalRouter()
        val tabRouter = getTabRouter()
        val controller = localController.current
        val webSiteLauncher: WebLauncher = koinInject()
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on uiEffect, so the collector restarts only when the flow instance changes.
        LaunchedEffect(uiEffect) {
            // Events are collected only while the screen is at least STARTED; collection is
            // cancelled on stop and resumed on start.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null event or one already handled is dropped without reacting.
                uiEffect.collect { event ->
                    when (val data = event?.getContentIfNotHandled() ?: return@collect) {
                        is CartProductInfoLoader.Loading -> router.popTopState()
                        is CartProductInfoLoader.Success -> {
                            // The sheet is dismissed before the page opens, so the web screen is
                            // not stacked above it.
                            router.popTopState()
                            webSiteLauncher.openUrl(tabRouter, data.url, WebViewURLs.LINK, null, "")
                        }
                        is CartProductInfoLoader.Failure -> {
                            // The cast throws if the error is not an Exception subtype.
                            val errorMessage = (data.error as Exception).errorMessageOf(context)
                            controller.show(errorMessage)
                        }
                    }
                }
            }
        }
        // Content renders on every recomposition, independent of the effect collection above.
        cartInstallmentInfo(state, onAction)
    }
}
