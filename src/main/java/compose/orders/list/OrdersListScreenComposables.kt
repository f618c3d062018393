/*
 * Supplies composable lambdas for the orders list screen. The public ones render a shimmer
 * placeholder row and two button labels. The private ones each build a sample OrdersState and pass
 * it to showOrdersListContent, together with an image loader and an onAction that discards every
 * action. Each private lambda reads LocalContext to construct its loader, so it can only run
 * inside composition. Together the four states cover a bare order count, all defaults, an active
 * filter with one order page, and loading.
 */
package compose.orders.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.orders.history.OrderHistoryRecord
import app.image.CoilImageLoader as AppImageLoader
import orders.list.ui.ShimmedOrderItem
import resources.R
import ru.sylalio.lanmenix.core.data.catalogue.model.FilterValue
import app.payment3.OrdersPageState
import app.payment3.OrdersState
import app.chat.pharmacist.Typography

internal object OrdersListScreenComposables {
    /**
     * The signature matches the itemContent of LazyListScope.items(count), so it can be passed
     * there directly. The index is ignored, so every placeholder is an identical full-width
     * shimmer with 16dp padding on each side.
     */
    val itemsSpacerLambda: @Composable (LazyItemScope.(Int) -> Unit) =
        { index ->
            ShimmedOrderItem(Modifier.fillMaxWidth().padding(16.dp))
        }

    /**
     * Label for removing filters, using bodyMedium unmodified, with no color or font-family
     * override.
     */
    val lanmenixButtonSecondLambda: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = stringResource(R.string.orders_remove_filters),
                style = Typography.bodyMedium,
            )
        }

    /**
     * Call-to-action label for an empty order history, styled like the filter label above.
     */
    val lanmenixButtonActionLambda: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = stringResource(R.string.orders_history_empty_call_to_action),
                style = Typography.bodyMedium,
            )
        }

    /**
     * Only ordersCount is set, to 2. ordersByFilter keeps its default, so the content receives a
     * count without any order pages supplied here.
     */
    private val primaryStateLambda: @Composable () -> Unit =
        {
            val state =
                OrdersState(
                    ordersCount = 2,
                )
            val context = LocalContext.current
            val imageLoader = AppImageLoader(context)
            showOrdersListContent(
                state = state,
                imageLoader = imageLoader,
                onAction = {},
            )
        }

    /**
     * Every OrdersState field keeps its default value.
     */
    private val secondaryStateLambda: @Composable () -> Unit =
        {
            val state = OrdersState()
            val context = LocalContext.current
            val imageLoader = AppImageLoader(context)
            showOrdersListContent(
                state = state,
                imageLoader = imageLoader,
                onAction = {},
            )
        }

    /**
     * The same FilterValue instance serves as the map key, as the page's filter and as
     * activeFilter, so all three agree. The page holds a single default OrderHistoryRecord.
     */
    private val filterPreviewLambda: @Composable () -> Unit =
        {
            val filter = FilterValue()
            val mapOrders =
                mapOf(
                    filter to
                        OrdersPageState(
                            filter = filter,
                            orders = listOf(OrderHistoryRecord()),
                        ),
                )
            val state =
                OrdersState(
                    activeFilter = filter,
                    ordersByFilter = mapOrders,
                    ordersCount = 2,
                )
            val context = LocalContext.current
            val imageLoader = AppImageLoader(context)
            showOrdersListContent(
                state = state,
                imageLoader = imageLoader,
                onAction = {},
            )
        }

    /**
     * Only isLoading is set, to true, so this state exercises the loading path with all other
     * fields at their defaults.
     */
    private val loadingStateLambda: @Composable () -> Unit =
        {
            val state =
                OrdersState(
                    isLoading = true,
                )
            val context = LocalContext.current
            val imageLoader = AppImageLoader(context)
            showOrdersListContent(
                state = state,
                imageLoader = imageLoader,
                onAction = {},
            )
        }
}
