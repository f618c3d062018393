/*
 * Picks the first inner screen from an order id and an optional payment type, then reacts to
 * checkout-finish commands and back presses. The order id is resolved once at construction, and
 * navigation state, command handling and analytics all use that value. Commands come from the
 * router channel for this screen id. They are collected only while the lifecycle is at least
 * STARTED and only when this container is on top of the outer stack, and each one is consumed at
 * most once. The parcel methods and CREATOR write and read the same two constructor values in the
 * same order, and key is built from them too.
 */
package ru.sylalio.lanmenix.valtedor.container

import analytics4.AnalyticsManager
import android.os.Parcel
import android.os.Parcelable
import android.util.Patterns
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import navigation.CheckoutFinishNavigator
import app.command.ScreenId
import app.command.CheckoutFinishCommand
import events.EventWrapper
import app.router.CommandRouter as DeepLinkFlow
import kotlinx.coroutines.flow.filterIsInstance
import analytics.events4.OnlinePaymentState
import analytics.events4.OrderMakeEvent
import analytics.events4.PayPageEvent
import analytics.events4.WebViewEvent
import logging.Logger
import navigation.compose.Screen
import routing.getLocalRouter as currentNavigator
import routing.compose.getActivityRouter as outerNavigator
import org.koin.compose.koinInject
import checkout.payment.screen.PaymentScreenFactory
import app.navigation8.getCurrentActivity
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.core.ui.saa.compose.BaseContainerScreen
import screenmodel.koinNavigatorScreenModel as koinNavigatorModel

/**
 * Контейнер экрана завершения оформления заказа.
 */
class CheckoutFinishContainerScreen(
    private val targetOrderId: Int,
    private val paymentType: ThankPagePaymentType?,
) : BaseContainerScreen {

    /**
     * An id carried by the payment type takes priority. For example, SberOnline with a null id and
     * target 12 gives 12, while CardByDeeplink with a null id gives -1 whatever the target is.
     */
    private val resolvedOrderId = resolveOrderId(targetOrderId, paymentType)

    override fun getNavigationState(): Screen {
        val paymentUrl = paymentType?.url
        Logger.debug("TESTING orderid $resolvedOrderId url $paymentUrl")
        // The payment screen is chosen only when the type is non-null and its url is non-blank and
        // matches WEB_URL. Every other case, including a null type, goes to the thank page.
        return if (paymentType != null && !paymentUrl.isNullOrBlank() && Patterns.WEB_URL.matcher(paymentType.url).matches()) {
            Logger.debug("TESTING to payment screen")
            PaymentScreenFactory.createPaymentScreen(
                getCurrentActivity(),
                paymentUrl,
                resolvedOrderId
            )
        } else {
            Logger.debug("TESTING to thank page")
            PaymentScreenFactory.createThankScreen(
                resolvedOrderId,
                paymentType
            )
        }
    }

    @Composable
    override fun ContentAfter() {
        val deepLinkFlow = koinInject<DeepLinkFlow>()
        val navigator = currentNavigator()
        val containerNavigator = outerNavigator()
        val checkoutFinishNavigator = koinInject<CheckoutFinishNavigator>()
        val paymentFlow = deepLinkFlow.getChannel(ScreenId.VALTEDOR)
        // Команды обрабатываются, только пока этот контейнер находится на вершине стека
        val isScreenOnTop: (CheckoutFinishCommand) -> Boolean = { containerNavigator.state.peek()?.key == key }
        val lifecycleOwner = LocalLifecycleOwner.current
        // repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and starts
        // it again on return. The effect restarts only if the channel instance changes.
        LaunchedEffect(paymentFlow) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                paymentFlow.filterIsInstance<EventWrapper<CheckoutFinishCommand>>()
                    .collect { event ->
                        if (!event.hasBeenHandled && isScreenOnTop(event.peekContent())) {
                            val command = event.getContentIfNotHandled() ?: return@collect
                            val orderId = command.orderId
                            // A command for a different order replaces this container: with a
                            // resolved id of 12, a command for 15 opens SberOnline(15) with
                            // replace. A command for 12, or one with no id, pushes a thank page
                            // locally, using -1 when the id is null.
                            if (orderId != null && orderId != resolvedOrderId) {
                                checkoutFinishNavigator.openCheckoutFinish(
                                    paymentType = ThankPagePaymentType.SberOnline(orderId),
                                    replace = true,
                                )
                            } else {
                                navigator.state.push(
                                    PaymentScreenFactory.createThankScreen(
                                        orderId ?: -1,
                                        ThankPagePaymentType.SberOnline(orderId)
                                    )
                                )
                            }
                        }
                    }
            }
        }

        val model = navigator.koinNavigatorModel<CheckoutFinishContainerModel>()
        val containerState by model.state.collectAsStateWithLifecycle()
        val analytics = koinInject<AnalyticsManager>()

        // Back is intercepted only while the model state is not visible. It logs a payment cancel
        // and a web view back, then pushes a thank page without a payment type.
        BackHandler(enabled = !containerState.isVisible) {
            analytics.trackEvent(OrderMakeEvent(resolvedOrderId, OnlinePaymentState.CANCEL_PAYMENT))
            analytics.trackEvent(PayPageEvent(WebViewEvent.WEBVIEW_BACK))

            navigator.state.push(PaymentScreenFactory.createThankScreen(resolvedOrderId, null))
        }
    }

    override fun describeContents(): Int = 0

    /**
     * This order must match createFromParcel, which reads the int first and then the parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(targetOrderId)
        dest.writeParcelable(paymentType, flags)
    }

    /**
     * An Int's hashCode is its value, so order 7 with a null type gives
     * "CheckoutFinishContainerScreen:7:0". The top-of-stack check compares against this key.
     */
    override val key: String
        get() = "CheckoutFinishContainerScreen:${targetOrderId.hashCode()}:${paymentType?.hashCode() ?: 0}"

    companion object {
        private fun resolveOrderId(
            orderId: Int,
            paymentType: ThankPagePaymentType?,
        ): Int = when (paymentType) {
            is ThankPagePaymentType.SberOnline -> paymentType.orderId ?: orderId
            is ThankPagePaymentType.CardByDeeplink -> paymentType.orderId ?: -1
            is ThankPagePaymentType.Sbp -> paymentType.orderId ?: orderId
            else -> orderId
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckoutFinishContainerScreen> {
            override fun createFromParcel(parcel: Parcel): CheckoutFinishContainerScreen {
                // The class loader is passed so the ThankPagePaymentType subtype can be restored.
                // A null read stays null, which the nullable parameter accepts.
                return CheckoutFinishContainerScreen(parcel.readInt(), parcel.readParcelable<ThankPagePaymentType>(CheckoutFinishContainerScreen::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<CheckoutFinishContainerScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
