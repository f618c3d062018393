package ru.sylalio.lanmenix.profile.compose.orders.list

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.command.ShowTabOnMainCommand
import app.image.ImageLoader2
import app.payment3.OnlinePaymentWrongLink
import app.payment3.OpenEvent
import app.payment3.OrdersAction
import app.payment3.OrdersState
import app.payment3.PaymentChangeError
import app.resources2.StringRes
import app.router.CommandRouter
import compose.orders.list.OrdersViewModel
import compose.orders.list.showOrdersListContent
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.parcelize.Parcelize
import navigation.WebLauncher
import navigation.currentRouter
import navigators.RatingScreenFactory
import navigators.RatingSource
import org.koin.compose.koinInject
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.profile.compose.orders.detail.OrderDetailScreen
import screenmodel.rememberKoinScreenModel

/**
 * The profile's order history: the orders by filter, paged as the list scrolls. An order opens its detail screen,
 * a rating opens the order rating sheet, online payment opens the payment page.
 */
@Parcelize
class OrdersListScreen : SingleStateScreen<OrdersState, OrdersAction, OpenEvent, OrdersViewModel>() {

    @Composable
    override fun rememberScreenModel(): OrdersViewModel = rememberKoinScreenModel()

    @Composable
    override fun RenderState(
        state: OrdersState,
        uiEffect: SharedFlow<EventWrapper<OpenEvent>?>,
        onAction: (OrdersAction) -> Unit
    ) {
        val context = LocalContext.current
        val tabRouter = currentRouter()
        val router = getLocalRouter()
        val commandRouter = koinInject<CommandRouter>()
        val ratingScreenFactory = koinInject<RatingScreenFactory>()
        val webLauncher = koinInject<WebLauncher>()
        val lifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { wrapper ->
                    when (val event = wrapper?.getContentIfNotHandled()) {
                        is OpenEvent.OpenOrder -> tabRouter.push(OrderDetailScreen(event.orderId))
                        OpenEvent.OpenCatalog ->
                            commandRouter.execute(ShowTabOnMainCommand(ShowTabOnMainCommand.Tab.CATALOGUE))
                        // The rating bar's index is 0 for one star.
                        is OpenEvent.OpenEvaluate -> tabRouter.pushBottomSheet(
                            ratingScreenFactory.create(event.orderId, event.selectedIndex + 1, RatingSource.ORDER, "orders_list")
                        )
                        is OpenEvent.OpenCheckout -> webLauncher.openPage(router, event.paymentLink, null, "payment")
                        PaymentChangeError -> Toast.makeText(context, StringRes.paymentError, Toast.LENGTH_SHORT).show()
                        OnlinePaymentWrongLink.INSTANCE ->
                            Toast.makeText(context, StringRes.paymentUrlError, Toast.LENGTH_SHORT).show()
                        else -> Unit
                    }
                }
            }
        }
        showOrdersListContent(state, koinInject<ImageLoader2>(), onAction)
    }
}
