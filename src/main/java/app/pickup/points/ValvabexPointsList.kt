/*
 * Lists the pickup pharmacies in a lazy column, overlaid with a loading indicator while the state
 * reports loading. One effect hands selection effects to RefreshCollector while the screen is at
 * least STARTED; another watches scrolling and sends LoadMore near the list's end. Rows come from
 * the contract's current state through PharmacyItemContent.
 */
package app.pickup.points

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.pharmacies.PharmacyEffect
import app.pharmacies.PharmacyEvent
import app.pharmacies.ScreenState as PharmacyScreenState
import app.price.collectLazyListState
import app.ui.compose.VisibilityUtils
import events.EventWrapper
import app.image.ImageLoader2
import loading.LoadingIndicator
import kotlinx.coroutines.flow.Flow
import org.koin.compose.koinInject

@Composable
fun ValvabexPointsList(
    modifier: Modifier = Modifier,
    contract: PickupPointsContract = koinInject<PickupPointsViewModel>()
) {
    val effect: Flow<EventWrapper<PharmacyEffect>?> = contract.selectionState
    val owner = LocalLifecycleOwner.current
    LaunchedEffect(effect) {
        // Collection is cancelled when the lifecycle drops below STARTED and starts again when it
        // returns.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            effect.collect(RefreshCollector())
        }
    }

    val lazyListState = rememberLazyListState()
    LaunchedEffect(key1 = Unit, block = {
        // Requests the next page once the last visible item is near the end of the list
        collectLazyListState(lazyListState, onRange = { firstVisibleItem, lastVisibleItem ->
            if (lastVisibleItem > lazyListState.layoutInfo.totalItemsCount - 5) {
                // With 20 items, showing item 16 passes the 15 threshold; with 3 items any
                // position passes -2, so this check keeps an unscrolled list from requesting
                // pages.
                if (lazyListState.firstVisibleItemIndex > 0) {
                    contract.onEvent(PharmacyEvent.LoadMore)
                }
            }
        })
    })

    val state = contract.state.collectAsStateWithLifecycle()
    val imageLoader: ImageLoader2 = koinInject()
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(state = lazyListState) {
            buildPointsList(state, imageLoader, contract)
        }
        VisibilityUtils.showIf(state.value.isLoading) {
            LoadingIndicator()
        }
    }
}

private fun LazyListScope.buildPointsList(
    state: State<PharmacyScreenState>,
    imageLoader: ImageLoader2,
    contract: PickupPointsContract
) {
    // The renderer is built over the same list that sets the count, so every index it receives
    // exists.
    val pharmacyList = state.value.pharmacies
    val itemContent = PharmacyItemContent(pharmacyList, imageLoader, contract)
    // contentType yields null for every index, so all rows share one type.
    items(
        count = pharmacyList.size,
        contentType = ItemIndexFunction(NullResultFunction, pharmacyList)
    ) { itemContent.renderItem(it) }
}
