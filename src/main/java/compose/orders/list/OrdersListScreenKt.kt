/*
 * Renders the orders history screen from an OrdersState and sends every user interaction back as
 * an OrdersAction through one onAction callback. showOrdersListContent is the entry point: it
 * takes the page stored for the active filter, restores that filter's saved scroll position, and
 * shows a shimmer placeholder, an empty-state block or the lazy list of orders. Two long-running
 * effects keep the state holder in sync, one reporting scroll position per filter and one asking
 * for the next page near the end of the list. Filter chips and the empty-state button switch
 * filters by their index in state.filters.
 */
package compose.orders.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.order.repo.PaymentType
import app.orders.history.OrderHistoryRecord
import app.payment3.OrdersAction
import app.payment3.OrdersState
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui2.ButtonColors
import app.ui2.AppButton
import toolbar.AppToolbar
import orders.list.ui.OrdersListShimmer
import orders.list.ui.FilterItem
import orders.list.ui.ShimmedOrderItem
import androidx.compose.foundation.lazy.items
import app.image.ImageLoader2
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.sylalio.lanmenix.core.data.catalogue.model.FilterValue
import ru.sylalio.lanmenix.core.data.catalogue.model.OrdersFilter
import app.storage2.OrdersFilterType
import ui.shimmer.ShimmerProvider

/**
 * Empty-state block shown when the active filter's page has no orders; its text and buttons depend
 * on whether orders exist under other filters.
 */
@Composable
private fun ColumnScope.EmptyOrdersScreen(
    ordersCount: Int,
    filters: List<FilterValue>,
    activeFilter: FilterValue?,
    onAction: (OrdersAction) -> Unit
) {
    // This spacer and the one at the end have equal weights, so they share the leftover height and
    // centre the content vertically.
    Spacer(modifier = Modifier.weight(1f))
    Image(
        painter = painterResource(DrawableIds.emptyOrders),
        contentDescription = null,
        modifier = Modifier.align(Alignment.CenterHorizontally)
    )
    // Compares the filter's name with the DONE filter value, so a null activeFilter counts as not
    // done.
    val isDone = activeFilter?.name == OrdersFilter.DONE.value
    // Branch order matters: the done filter wins first; otherwise ordersCount above zero means
    // orders exist under other filters, e.g. ordersCount 5 with an empty active page gives
    // ordersEmptyForFilter, while 0 gives ordersEmpty.
    val emptyText = when {
        isDone -> stringResource(StringRes.ordersEmptyDone)
        ordersCount > 0 -> stringResource(StringRes.ordersEmptyForFilter)
        else -> stringResource(StringRes.ordersEmpty)
    }
    Text(
        text = emptyText,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .align(Alignment.CenterHorizontally),
        textAlign = TextAlign.Center,
        style = Typography.headlineMediumStrong.copy(color = ColorTokens.colorShadowDark)
    )
    AppButton(
        colors = ButtonColors.Primary(),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp),
        onClick = { onAction(OrdersAction.OpenCatalog) }
    ) { Text("В каталог") }

    // Offers a jump to done orders only when some orders exist and the done filter is not already
    // active.
    if (ordersCount > 0 && !isDone) {
        // On click, finds the index of the first filter that maps to DONE; if none matches,
        // indexOfFirst returns -1 and no action is sent.
        AppButton(
            colors = ButtonColors.SecondaryColors(),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            onClick = {
                val doneIndex = filters.indexOfFirst { OrdersFilter.getByValue(it.name) == OrdersFilter.DONE }
                if (doneIndex > -1) onAction(OrdersAction.ChangeFilter(doneIndex))
            }
        ) {
            Text(stringResource(StringRes.showDoneOrders))
        }
    }
    Spacer(modifier = Modifier.weight(1f))
}

@Composable
internal fun showOrdersListContent(
    state: OrdersState,
    imageLoader: ImageLoader2,
    onAction: (OrdersAction) -> Unit
) {
    val activeFilter = state.activeFilter
    val currentPageState = state.ordersByFilter[activeFilter]
    // key(activeFilter) gives each filter its own LazyListState, seeded from that filter's saved
    // scrollIndex and scrollOffset (0 when no page exists yet), so switching filters does not
    // carry over the previous list's position.
    val listState = key(activeFilter) {
        rememberLazyListState(
            initialFirstVisibleItemIndex = currentPageState?.scrollIndex ?: 0,
            initialFirstVisibleItemScrollOffset = currentPageState?.scrollOffset ?: 0
        )
    }

    // Загрузка заказов при первом показе
    LaunchedEffect(Unit) {
        // Runs once when the screen enters composition and requests a forced load.
        onAction(OrdersAction.LoadOrders(OrdersFilterType.FORCE))
    }

    // Restarts whenever the list state or filter changes; each change of the index/offset pair is
    // reported under the current filter, and nothing is reported while the filter is null.
    LaunchedEffect(listState, activeFilter) {
        snapshotFlow {
            listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
        }.collect { (index, offset) ->
            activeFilter?.let { onAction(OrdersAction.UpdateScrollPosition(it, index, offset)) }
        }
    }

    val hasMore = state.ordersByFilter[activeFilter]?.hasMore ?: false
    // rememberUpdatedState lets the paging collector below read the latest hasMore and isLoading
    // without restarting the effect on every change.
    val currentHasMore = rememberUpdatedState(hasMore)
    val currentIsLoading = rememberUpdatedState(state.isLoading)

    LaunchedEffect(listState, activeFilter) {
        // Emits the pair of total item count and last visible index; an empty viewport yields -1.
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            val totalItemsNumber = layoutInfo.totalItemsCount
            val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            totalItemsNumber to lastVisibleItemIndex
        }
            .distinctUntilChanged()
            .collect { (totalItems, lastVisibleIndex) ->
                if (totalItems > 0 &&
                    lastVisibleIndex >= 0 &&
                    lastVisibleIndex >= totalItems - 3 &&
                    currentHasMore.value &&
                    !currentIsLoading.value
                ) {
                    onAction(OrdersAction.LoadNextPage)
                }
            }
    }

    ShimmerProvider {
        Column(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
            AppToolbar(
                title = stringResource(StringRes.ordersTitle),
            )
            // Filter chips appear only when the user has at least one order.
            if (state.ordersCount > 0) {
                FiltersSection(state, onAction)
            }
            if (state.isLoading) {
                // The shimmer gets true when no orders are known yet.
                OrdersListShimmer(state.ordersCount <= 0)
            } else {
                // A filter with no stored page is treated as an empty list and leads to the
                // empty-state block.
                val orders = currentPageState?.orders ?: emptyList()
                if (orders.isEmpty()) {
                    EmptyOrdersScreen(
                        ordersCount = state.ordersCount,
                        filters = state.filters,
                        activeFilter = state.activeFilter,
                        onAction = onAction
                    )
                } else {
                    OrdersSection(
                        listState = listState,
                        orders = orders,
                        imageLoader = imageLoader,
                        state = state,
                        onAction = onAction
                    )
                }
            }
        }
    }
}

@Composable
private fun OrdersSection(
    listState: LazyListState,
    orders: List<OrderHistoryRecord>,
    imageLoader: ImageLoader2,
    state: OrdersState,
    onAction: (OrdersAction) -> Unit
) {
    // Uses the listState from the caller, so the scroll and paging effects observe this list.
    LazyColumn(state = listState) {
        // Each row's callbacks capture its own orderId; pay buttons are hidden for ids listed in
        // ordersIdsWithEmptyPaymentLinks, the last row drops its divider, cash payment sends a
        // null payment type and installment sends BNPL.
        itemsIndexed(orders) { index, item ->
            OrderItem(
                item = item,
                imageLoaderCompose = imageLoader,
                showPayButtons = !state.ordersIdsWithEmptyPaymentLinks.contains(item.orderId),
                hideDivider = index == orders.lastIndex,
                showRating = state.showEvaluateItems,
                onRefundClick = { onAction(OrdersAction.RefundClick) },
                onOfferClick = { onAction(OrdersAction.OfferClick(it.toInt())) },
                onRatingBarClick = { action -> onAction(OrdersAction.EvaluateClick(item.orderId, action)) },
                onOrderClick = { onAction(OrdersAction.OrderClick(item.orderId)) },
                onPayOnlineClick = { onAction(OrdersAction.PayOnline(item.orderId)) },
                payWithCash = { onAction(OrdersAction.ChangePaymentType(item, null)) },
                installmentPay = { onAction(OrdersAction.ChangePaymentType(item, PaymentType.BNPL)) }
            )
        }
        if (state.isLoading) {
            items(3) { ShimmedOrderItem() }
        }
    }
}

@Composable
private fun FiltersSection(state: OrdersState, onAction: (OrdersAction) -> Unit) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        val filtersList = state.filters
        // A chip is selected when it equals the active filter, and a click sends its position in
        // state.filters rather than the filter itself.
        itemsIndexed(filtersList) { index, filter ->
            FilterItem(
                name = filter.name,
                selected = filter == state.activeFilter,
                iconResId = filter.iconResource,
                onClick = { onAction(OrdersAction.ChangeFilter(index)) }
            )
        }
    }
}
