package ru.sylalio.lanmenix.profile.compose.orders.detail

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import aidkit.action.AidKitAction
import aidkit.action.AidKitEvent
import app.chat.pharmacist.Typography
import app.order.repo.CancelOrderRepo
import app.profile.screens.ProfileScreenFactory
import app.resources2.StringRes
import app.ui.RublesFormat
import app.ui2.AppButton
import compose.orders.list.TextPrice
import kotlinx.parcelize.Parcelize
import navigation.WebLauncher
import navigation.currentRouter
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import resources.R
import routing.getLocalBottomSheetState
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import screenmodel.rememberKoinScreenModel
import toolbar.AppToolbar
import ui.orderdetail.OrderDetailComposables
import ui.orderdetail.OrderDetailsViewModel

/**
 * One order of the profile's order history: its status, items and price, with online payment while the order
 * waits for it, a button that puts its items back into the cart and, where the remote config allows it, one that
 * cancels the order through the cancel sheets (reasons, then mark).
 */
@Parcelize
class OrderDetailScreen(private val orderId: Int) : ParcelableScreen {

    @Composable
    override fun Content() {
        val model = rememberKoinScreenModel<OrderDetailsViewModel>(parameters = { parametersOf(orderId) })
        val state by model.state.collectAsStateWithLifecycle()
        val context = LocalContext.current
        val tabRouter = currentRouter()
        val router = getLocalRouter()
        val webLauncher = koinInject<WebLauncher>()
        val sheets = getLocalBottomSheetState()
        LaunchedEffect(router) {
            // The cancel sheets hand back the reasons and mark chosen: the order is cancelled with them.
            router.callbacks.getResultFlow<CancelOrderRepo>(CancelOrderRepo::class.java.name, "tag_cancel_order").collect { event ->
                event?.getContentIfNotHandled()?.let { model.dispatch(AidKitAction.CancelOrder(it)) }
            }
        }
        LaunchedEffect(model) {
            model.dispatch(AidKitAction.GetOrder(force = false))
            model.eventsFlow.collect { wrapper ->
                when (val event = wrapper.getContentIfNotHandled()) {
                    is AidKitEvent.PayOnline ->
                        if (event.isSuccess) webLauncher.openPage(router, event.paymentLink, null, "payment")
                        else Toast.makeText(context, StringRes.paymentUrlError, Toast.LENGTH_SHORT).show()
                    is AidKitEvent.AddToCart -> if (!event.isSuccess) Toast.makeText(context, StringRes.repayError, Toast.LENGTH_SHORT).show()
                    else -> Unit
                }
            }
        }
        val order = state.order
        Column(Modifier.fillMaxSize()) {
            AppToolbar(title = "№${orderId}", onHomeClick = { tabRouter.pop() })
            if (state.isLoading || order.orderId <= 0) {
                // The order detail's shimmer placeholder.
                OrderDetailComposables.detailTopBar()
                return@Column
            }
            LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
                item(content = OrderDetailComposables.spacer16Item)
                item {
                    Text(order.getFormattedStatusText(), style = Typography.titleMedium)
                    Text(state.statusDescriptionState.description, style = Typography.bodyMedium)
                    TextPrice(order) {}
                }
                items(order.orderItems) { item ->
                    Text(
                        "${item.name} × ${item.amount} — ${RublesFormat.formatRublesPlain(item.price)}",
                        style = Typography.bodyMedium,
                    )
                    OrderDetailComposables.spacer8Item(this)
                }
                item(content = OrderDetailComposables.spacer64Item)
            }
            if (!state.isPaymentLinkBlank && order.isPaymentRequired()) {
                AppButton(Modifier.fillMaxWidth().padding(16.dp), onClick = { model.dispatch(AidKitAction.Pay) }) {
                    Text(stringResource(R.string.pay_online))
                }
            }
            if (state.isCancelOrderEnabled) {
                AppButton(Modifier.fillMaxWidth().padding(16.dp), onClick = { sheets.push(ProfileScreenFactory.createCancelOrderReasonDialogScreen()) }) {
                    Text(stringResource(ru.sylalio.lanmenix.R.string.order_detail_cancel))
                }
            }
            AppButton(Modifier.fillMaxWidth().padding(16.dp), onClick = { model.dispatch(AidKitAction.Load) }) {
                Text(stringResource(R.string.order_repeat))
            }
        }
    }
}
