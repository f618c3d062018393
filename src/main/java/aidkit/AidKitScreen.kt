/*
 * Renders the aid kit screen from an AidKitState and reports user and scroll activity back through
 * onEvent. Three effects observe the shared LazyListState, and each starts once. The first turns
 * the first item's scroll offset into header and picture alpha, which it stores in
 * pictureAlphaState. The second asks for more offers near the end of the list. The third passes
 * the visible offer range to a CartItem tracker, whose items follow aidKit.offers. The list, the
 * fading status-bar strip with its title and the buy-all button share one Box with the progress
 * indicator, and opposite loading conditions decide which of them is shown.
 */
package aidkit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.BackgroundColor
import aidkit.ui.ButtonBuyAll
import aidkit.ui.OfferList
import extensions.collectVisibleItems
import extensions.pxToDp
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import aidkit.state.AidKitState
import aidkit.state.AidKitAction
import aidkit.state.PictureAlphaState
import text.AppText
import tracking.CartItem
import app.ui.compose.showIf as VisibleContent

@OptIn(FlowPreview::class)
@Composable
fun AidKitScreenContent(
    aidKit: AidKitState,
    onEvent: (AidKitAction) -> Unit,
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Held across recompositions and written by ScrollFractionCollector; OfferList and the header
    // below read it, so each alpha change recomposes them.
    val pictureAlphaState =
        remember {
            mutableStateOf(
                PictureAlphaState()
            )
        }

    // Pixel height of the scroll range for the header fade; at a density of 2.5 this is 805 px. It
    // and statusBarHeight are captured when the first effect starts, since LaunchedEffect(Unit)
    // does not restart on later recompositions.
    val maxOffset = 322.dp.toPx()

    val statusBarHeight = WindowInsets.statusBars.getTop(LocalDensity.current)

    // Created once per composition entry and bound to this composable's scope; its callback turns
    // every reported set of offers into one LogEcommerceEventForOffer action per offer.
    val offerTracker =
        remember {
            CartItem(
                CartItem.Source.Items(emptyList()) { snippetEventSet: Set<OfferRepo> ->
                    snippetEventSet.forEach { repo ->
                        onEvent(AidKitAction.LogEcommerceEventForOffer(repo))
                    }
                },
                coroutineScope
            )
        }

    // Прозрачность шапки зависит от смещения прокрутки
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the read offset changes, so the collector runs on scroll
        // steps of the first visible item, not on every frame.
        snapshotFlow {
            listState.firstVisibleItemScrollOffset
        }.collect(
            ScrollFractionCollector(
                listState = listState,
                alphaState = pictureAlphaState,
                maxOffset = maxOffset,
                offset = statusBarHeight
            )
        )
    }

    // Загрузка дополнительных страниц при подходе к концу списка
    LaunchedEffect(Unit) {
        // Emits the index of the last visible item, or 0 while nothing is laid out; debounce(300)
        // passes an index on only after it has stayed unchanged for 300 ms, so a fast fling leads
        // to one check.
        snapshotFlow {
            val lastVisibleItem =
                listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                    ?: 0
            lastVisibleItem
        }
            .debounce(300)
            .collect(ReachEndCollector(listState, onEvent))
    }

    LaunchedEffect(Unit) {
        // Example: if visible items 1 to 6 include offers at 2 to 6, the tracker gets the range 0
        // to 4; when no offer is visible, both ends fall back to 0.
        listState.collectVisibleItems(
            onItemsChanged = { visibleItems ->
                // индексы офферов без двух элементов в начале списка
                val offerIndexes =
                    visibleItems
                        .filter { it.contentType == "offer_items" }
                        .map { it.index - 2 }
                offerTracker.onVisibleRangeChanged(
                    offerIndexes.firstOrNull()?.coerceAtLeast(0) ?: 0,
                    offerIndexes.lastOrNull()?.coerceAtLeast(0) ?: 0
                )
            }
        )
    }

    // Keyed on the offer list: when it changes, Compose disposes the previous result, releasing
    // the tracker, before this body hands it the new offers; the tracker is also released when the
    // screen leaves composition.
    DisposableEffect(aidKit.offers) {
        offerTracker.setItems(
            aidKit.offers
                .map { uiState ->
                    uiState.offer
                }
        )
        OfferTrackerDisposable(offerTracker)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The two VisibleContent calls use opposite conditions on isLoading, so the list, header
        // and button appear only after loading finishes, and the progress indicator only while it
        // runs.
        VisibleContent(!aidKit.loadingState.isLoading) {
            OfferList(aidKit, pictureAlphaState, listState, onEvent)

            // The status-bar strip and title are drawn only when the aid kit has a name; both use
            // backgroundAlpha, which becomes 1 once the scroll passes 85% or the first item is
            // gone.
            if (aidKit.aidKit?.name != null) {
                Column {
                    // Its height is the status-bar inset in pixels converted back to dp, so it
                    // covers the system bar area.
                    Box(
                        modifier =
                        Modifier
                            .alpha(pictureAlphaState.value.backgroundAlpha)
                            .background(BackgroundColor)
                            .fillMaxWidth()
                            .height(statusBarHeight.pxToDp()),
                    )
                    AppText(
                        text = aidKit.aidKit.name,
                        alpha = pictureAlphaState.value.backgroundAlpha,
                    )
                }
            }

            // The click sends the current button state inside the action and leaves the new state
            // to whoever handles onEvent.
            ButtonBuyAll(
                aidKit.buttonBuyAllState,
                { onEvent(AidKitAction.ChangeAllOffersButtonState(aidKit.buttonBuyAllState)) },
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }

        VisibleContent(aidKit.loadingState.isLoading) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Composable because it reads the density of the current composition; the inner toPx is the
 * Density member, not this function.
 */
@Composable
fun Dp.toPx(): Float = with(LocalDensity.current) { this@toPx.toPx() }
