/*
 * Shows the service items in a horizontal lazy row and reports the items that appear on screen as
 * ItemViewEvent analytics events. Both reporting paths go through fillVisibleItems, which turns a
 * range of visible indexes into titles in the shared itemTitles map. A layout pass calls it with
 * sendNow set, which sends and clears the map. The visible-range collector only adds entries, and
 * they stay until a later send. The list is read through a provider lambda, so long-lived
 * callbacks see the newest items.
 */
package app.mainservices

import analytics4.AnalyticsManager
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.analytics.events.ItemViewEvent
import app.orders.items.ActionItem
import app.orders.items.ActiveOrdersCard
import app.orders.items.OrderCard
import app.orders.items.ServiceCard
import app.orders.items.ServiceListItem
import app.orders.items.SkeletonItem
import app.price.collectIsScrolling
import app.price.collectVisibleItems
import app.resources2.StringRes
import app.pelsara.UserRepository
import org.koin.compose.koinInject

@Composable
fun MainServicesListView(
    modifier: Modifier,
    services: List<ServiceListItem>,
) {
    val context = LocalContext.current
    // Remembered, so every recomposition and the lambdas below share the same map.
    val itemTitles = remember { HashMap<Int, String>() }
    val analytics = koinInject<AnalyticsManager>()
    val userRepository = koinInject<UserRepository>()
    val listState = rememberLazyListState()
    // Keeps the newest list behind state, so the lambdas given to the layout callback and to the
    // once-started effect read current items, not the first composition's list.
    val servicesState by rememberUpdatedState(newValue = services)
    LazyRow(
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(start = 16.dp),
        modifier = modifier
            .onGloballyPositioned {
                // Runs after each placement of the row and sends events for the items visible at
                // that moment.
                onGlobalPositioned(
                    listState, context, itemTitles,
                    { servicesState }, analytics, userRepository,
                )
            },
    ) {
        // Read once, so count, key and contentType all index the same list.
        val items = servicesState
        items(
            count = items.size,
            key = { i -> items[i].identifier },
            contentType = { i -> items[i].type },
        ) { i ->
            items[i].renderContent()
        }
    }
    // Keyed on Unit, so the collectors start once when the row enters composition and stop when it
    // leaves.
    LaunchedEffect(Unit) {
        val visibleItems = HashMap<Int, String>()
        // Each change of the visible range only stores titles; sending waits for a call with
        // sendNow set.
        collectVisibleItems(listState, { first, last ->
            fillVisibleItems(
                context, itemTitles, { servicesState }, analytics, userRepository,
                false, first, last,
            )
        })
        collectIsScrolling(listState) { scrolling ->
            if (scrolling.not()) {
                visibleItems.forEach { (index, title) ->
                    analytics.trackEvent(
                        ItemViewEvent(title, userRepository.uid(), index),
                    )
                }
                visibleItems.clear()
            }
        }
    }
}

private fun onGlobalPositioned(
    listState: LazyListState,
    context: Context,
    itemTitles: HashMap<Int, String>,
    servicesProvider: () -> List<ServiceListItem>,
    analytics: AnalyticsManager,
    userRepository: UserRepository,
) {
    // The first and last entries bound the range passed on; an empty layout sends nothing.
    val items = listState.layoutInfo.visibleItemsInfo
    if (items.isEmpty().not()) {
        val indexes = items.map { item -> item.index }.toList()
        fillVisibleItems(
            context, itemTitles, servicesProvider, analytics, userRepository,
            true, indexes.first(), indexes.last(),
        )
    }
}

private fun fillVisibleItems(
    context: Context,
    itemTitles: HashMap<Int, String>,
    servicesProvider: () -> List<ServiceListItem>,
    analytics: AnalyticsManager,
    userRepository: UserRepository,
    sendNow: Boolean,
    firstIndex: Int,
    lastIndex: Int,
) {
    // A -1 bound means there is no range, so nothing is stored or sent.
    if (firstIndex == -1 || lastIndex == -1) {
        return
    }
    // While any SkeletonItem is in the list, the call records and sends nothing.
    if (servicesProvider().any { item -> item is SkeletonItem }) {
        return
    }
    for (i in firstIndex..lastIndex) {
        // For example, an OrderCard titled "Order #42" with status "new" gives "42new";
        // substringAfter keeps the whole title when it has no "#". An index past the end or an
        // item of another type returns from the function, which also skips the send.
        val title = when (val item = servicesProvider().getOrNull(i)) {
            is OrderCard -> item.title.substringAfter("#") + item.status
            is ActiveOrdersCard -> context.getString(StringRes.activeOrdersTitle)
            is ServiceCard -> item.title
            is ActionItem -> item.title.substringAfter("#")
            else -> return
        }
        // Positions are stored 1-based.
        itemTitles[i + 1] = title
    }
    // Sends every stored entry, including those left by earlier calls without sendNow, then clears
    // the map so each one is reported once.
    if (sendNow) {
        itemTitles.forEach { (index, title) ->
            analytics.trackEvent(
                ItemViewEvent(title, userRepository.uid(), index),
            )
        }
        itemTitles.clear()
    }
}
