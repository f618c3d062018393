/*
 * Shows the cart payment-method list as a bottom sheet screen: it resolves its screen model
 * through a keyed cache, draws the current PaymentListState and turns one-off effects into
 * navigation or notifications. RenderState hands the state and actions to
 * CartPaymentsListBottomSheetContent. A lifecycle-bound coroutine feeds each effect from uiEffect
 * to a private collector that holds the context, notification controller, router, checkout
 * navigator and back action. The screen has no fields of its own, so parcelling writes only a
 * marker int and restoring builds a fresh instance.
 */
package ru.sylalio.lanmenix.cart_new.components.payment.list

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import navigation.defaultBackNavigation
import navigation.CheckoutNavigator2 as CartStartupController
import app.format.errorMessageOf
import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import routing.LocalScreenKey
import app.navigation.router.RouterState
import inappnotification2.InAppNotificationController
import inappnotification2.localController as LocalController
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import app.mvi.ScopeRegistry

class CartPaymentsListBottomSheet() :
    SingleStateScreen<PaymentListState, CartPaymentsListAction, PaymentListEffect, CartPaymentsListScreenModel>() {
    @Composable
    override fun RenderState(
        state: PaymentListState,
        uiEffect: SharedFlow<EventWrapper<PaymentListEffect>?>,
        onAction: (CartPaymentsListAction) -> Unit
    ) {
        val context = LocalContext.current
        val closeScreen = defaultBackNavigation()
        val router = getLocalRouter()
        val notificationController = LocalController.current
        val cartStartupController: CartStartupController = koinInject()

        val lifecycleOwner = LocalLifecycleOwner.current

        // Keyed on the flow, so collection restarts only if a different flow is passed.
        // repeatOnLifecycle collects only while the owner is at least STARTED, cancelling on stop
        // and resubscribing on the next start, so effects emitted while stopped are not handled
        // here.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect(
                    CartPaymentsListBottomSheetStateCollector(
                        context,
                        notificationController,
                        router,
                        cartStartupController,
                        closeScreen
                    )
                )
            }
        }

        CartPaymentsListBottomSheetContent(state, onAction)

    }

    /**
     * Looks up the model in ScopeRegistry.disposables by a key built from the screen key, the
     * model class name and a parameter string, creating it from the current Koin scope only on the
     * first request for that key.
     */
    @Composable
    override fun rememberScreenModel(): CartPaymentsListScreenModel {
        val diScope: Scope = currentKoinScope()
        // The screen model is resolved without parameters, qualifier or extra key
        val parameters: ParametersDefinition? = null
        val currentParameters = rememberUpdatedState(parameters)
        val params: String? = null
        val additionalParams: String? = null
        // With both inputs null, toString yields "null" for each, so this is "nullnull"; for
        // example, screen key S gives the key S:CartPaymentsListScreenModel:nullnull.
        val paramScope: String? = remember(params, diScope, additionalParams) {
            params.toString() + additionalParams.toString()
        }
        val screenKey =
            LocalScreenKey.current ?: "rememberScreenModel called outside of a screen scope"
        val key = "$screenKey:${CartPaymentsListScreenModel::class.simpleName}:${paramScope ?: "default"}"
        return remember(key) {
            // The registry's current key is set each time this remember block runs, that is, on
            // first composition or when the key changes.
            ScopeRegistry.stateFlow.value = key
            ScopeRegistry.disposables.getOrPut(key) {
                diScope.get(
                    CartPaymentsListScreenModel::class,
                    null,
                    parameters = { currentParameters.value?.invoke() ?: emptyParametersHolder() })
            }
        } as CartPaymentsListScreenModel
    }

    private class CartPaymentsListBottomSheetStateCollector(
        private val context: Context,
        private val notificationController: InAppNotificationController,
        private val router: RouterState,
        private val cartStartupController: CartStartupController,
        private val closeScreen: () -> Unit,
    ) : FlowCollector<EventWrapper<PaymentListEffect>?> {

        override suspend fun emit(value: EventWrapper<PaymentListEffect>?) {
            handleState(value)
        }

        /**
         * Null wrappers and wrappers whose content is null are ignored; the when covers the three
         * effects shown.
         */
        fun handleState(it: EventWrapper<PaymentListEffect>?) {
            val effect = it?.content ?: return
            when (effect) {
                is PaymentListEffect.ShowError -> {
                    val errorMessage = (effect.error as Exception).errorMessageOf(context)
                    notificationController.show(errorMessage)
                }

                is PaymentListEffect.OpenMap -> {
                    // The top router state is popped before the checkout navigator shows its
                    // screen for the effect's filter code.
                    router.popTopState()
                    cartStartupController.showScreen(effect.filterCode, false)
                }

                PaymentListEffect.Close -> {
                    closeScreen()
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartPaymentsListBottomSheet> = CartPaymentsListCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * Only a single int is written; createFromParcel reads it back to keep the parcel position in
     * step, then returns a new screen.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class CartPaymentsListCreator : Parcelable.Creator<CartPaymentsListBottomSheet> {
        override fun createFromParcel(source: Parcel): CartPaymentsListBottomSheet {
            source.readInt()
            return CartPaymentsListBottomSheet()
        }

        override fun newArray(size: Int): Array<CartPaymentsListBottomSheet?> =
            arrayOfNulls(size)
    }
}
