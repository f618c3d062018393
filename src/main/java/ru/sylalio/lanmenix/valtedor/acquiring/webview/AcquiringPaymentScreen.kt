/*
 * Shows an acquiring payment page from the arguments' link in a WebView and reports its outcome
 * back to the screen model as actions. The WebView client's success and failure callbacks become
 * SuccessOrder and Unpaid actions. One-shot effects are collected only while the lifecycle is at
 * least STARTED, and a Navigate effect pushes a thank screen built from the order id and the
 * effect's payment. The screen model is cached in ScopeRegistry per screen key, and the screen is
 * parcelled by writing and reading back only its arguments.
 */
package ru.sylalio.lanmenix.valtedor.acquiring.webview

import analytics4.AnalyticsManager
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import events.ScreenEvent
import logging.Logger
import app.thankpage.ThankPageAction as AcquiringAction
import app.thankpage.ThankPageEffect as AcquiringEffect
import app.thankpage.ThankPageState as AcquiringState
import routing.LocalScreenKey
import app.navigation.router.RouterState
import routing.getLocalRouter as currentRouter
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.parameter.parametersOf
import ru.sylalio.lanmenix.valtedor.model.AcquiringPaymentArguments
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import app.mvi.ScopeRegistry
import app.mvi.Disposable as ScreenModel
import app.payment4.ThankPageViewModel as AcquiringScreenModel
import app.payment4.ThankPageWebViewClient as AcquiringActions
import checkout.payment.screen.PaymentScreenFactory
import app.ui.compose.observeLifecycle
import app.ui.compose.showIf
import webview.WebView
import webview.rememberWebViewState

class AcquiringPaymentScreen(
    private val args: AcquiringPaymentArguments
) : SingleStateScreen<AcquiringState, AcquiringAction, AcquiringEffect, AcquiringScreenModel>(), Parcelable {

    // PUBLIC ─────────────────────────────────────────────────────────────────────
    @Composable
    override fun RenderState(
        state: AcquiringState,
        uiEffect: SharedFlow<EventWrapper<AcquiringEffect>?>,
        onAction: (AcquiringAction) -> Unit
    ) {
        val router = currentRouter()

        val logger: Logger = koinInject()
        val analyticsManager: AnalyticsManager = koinInject()

        // The WebView state is remembered from the link in args, so the page loaded is fixed by
        // the arguments the screen was built with.
        val webViewState = rememberWebViewState(args.link)

        // Kept across recompositions. The client maps WebView outcomes to actions: a success type
        // becomes SuccessOrder(type), and a failure value becomes Unpaid(value).
        val actions = remember {
            AcquiringActions(
                logger = logger,
                analytics = analyticsManager,

                onSuccess = { type ->
                    onAction(AcquiringAction.SuccessOrder(type))
                },
                onFailure = { onAction(AcquiringAction.Unpaid(it)) }
            )
        }

        // Logs a screen event each time the lifecycle reaches start, not only on first
        // composition.
        observeLifecycle(
            onStart = {
                logger.log(
                    ScreenEvent("AcquiringPaymentScreen")
                )
            }
        )

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the effect flow. repeatOnLifecycle cancels collection when the lifecycle drops
        // below STARTED and starts a fresh collector when it returns, so effects are not handled
        // while the screen is stopped.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect(EffectCollector(router, this@AcquiringPaymentScreen))
            }
        }

        Box(
            modifier = Modifier.fillMaxWidth().imePadding(),
            contentAlignment = Alignment.Center
        ) {
            WebView(
                state = webViewState,
                modifier = Modifier.fillMaxWidth(),
                client = actions
            )
            // The progress indicator is drawn in the same centred Box after the WebView, so it
            // overlays the page while state.isVisible is true.
            showIf(state.isVisible) {
                CircularProgressIndicator()
            }
        }
    }

    @Composable
    override fun rememberScreenModel(): AcquiringScreenModel {
        // The order id is the only parameter handed to the model. It is read lazily through the
        // updated state below, so the model is built with the latest args.
        val parameters: (() -> ParametersHolder)? = { parametersOf(args.orderId) }
        val scope = currentKoinScope()
        val parametersState = rememberUpdatedState(parameters)
        val qualifierName: String? = null
        val tagSuffix: String? = null
        // Both inputs are null, so the template renders each as the text null. The tag is
        // therefore non-null, and the default fallback in scopeId is not taken.
        val tag: String? = remember(qualifierName, scope, tagSuffix) { "$qualifierName$tagSuffix" }
        val scopeId =
            "${LocalScreenKey.current ?: "rememberScreenModel called outside of a screen scope"}:${AcquiringScreenModel::class.simpleName}:${tag ?: "default"}"
        // Screen models are cached in the registry under a key built from the screen, model type and tag
        return remember(scopeId) {
            // Records the scope id currently in use before the lookup.
            ScopeRegistry.stateFlow.value = scopeId
            // getOrPut returns the cached model when the key already exists. Koin resolves a new
            // instance only on a miss, so returning to the same screen key reuses its model.
            ScopeRegistry.disposables.getOrPut(scopeId) {
                scope.get<ScreenModel>(AcquiringScreenModel::class, null) {
                    parametersState.value?.invoke() ?: emptyParametersHolder()
                }
            } as AcquiringScreenModel
        }
    }

    /**
     * Only args are written. CREATOR reads them back with AcquiringPaymentArguments.CREATOR, so
     * both sides must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        args.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two screens are equal exactly when their args are equal, which matches hashCode using only
     * args.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AcquiringPaymentScreen) return false

        if (args != other.args) return false

        return true
    }

    override fun hashCode(): Int {
        return args.hashCode()
    }

    override fun toString(): String {
        return "AcquiringPaymentScreen(args=$args)"
    }

    // PRIVATE ────────────────────────────────────────────────────────────────────

    /* – collector – */
    private class EffectCollector(
        private val router: RouterState,
        private val screen: AcquiringPaymentScreen
    ) : FlowCollector<EventWrapper<AcquiringEffect>?> {
        override suspend fun emit(value: EventWrapper<AcquiringEffect>?) = handleState(value)
        /* – handler – */
        private fun handleState(state: EventWrapper<AcquiringEffect>?) {
            // Stops early on a null wrapper or when getContentIfNotHandled yields null.
            val effect = state?.getContentIfNotHandled() ?: return
            when (effect) {
                is AcquiringEffect.Navigate -> {
                    // The thank screen gets its order number from this screen's args and its
                    // payment type from the Navigate effect.
                    router.state.push(
                        PaymentScreenFactory.createThankScreen(
                            orderNumber = screen.args.orderId,
                            paymentType = effect.payment

                        )
                    )
                    return
                }
            }
        }
    }

    // COMPANION ──────────────────────────────────────────────────────────────────
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AcquiringPaymentScreen> =
            object : Parcelable.Creator<AcquiringPaymentScreen> {
                // Rebuilds the screen from arguments read in the same layout writeToParcel
                // produced.
                override fun createFromParcel(parcel: Parcel): AcquiringPaymentScreen =
                    AcquiringPaymentScreen(
                        AcquiringPaymentArguments.CREATOR.createFromParcel(parcel)
                    )

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<AcquiringPaymentScreen?> =
                    arrayOfNulls(size)
            }
    }
}
