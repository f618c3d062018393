/*
 * Draws a horizontally paged slider of offer cards in Compose. SliderSection gets an ElkViewModel
 * keyed by the section, sends it FirstShowEvent, and takes its data from the view model's state
 * when that state holds an ELKSliderSection. It shows a shimmer while unfilled data loads and
 * hands filled data to ShowContent. ShowContent runs a pager with an almost endless page count
 * whose page numbers wrap onto the widget list, and can auto-advance it on a timer that presses
 * and flipped cards pause. It adds SliderIndicator dots when there is more than one widget.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sid.sdk.ui.models.root.ELKData

@Composable
internal fun SliderSection(
    data: ELKSliderSection,
    modifier: Modifier = Modifier,
    onClick: (ELKData, CardItem?) -> Unit = { _, _ -> },
) {
    // Data with the same hashCode shares one view model within this owner, and a different
    // hashCode gets a separate one.
    val viewModelKey = data.hashCode().toString()
    val viewModelOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel = ViewModelResolver.rememberViewModel(
        viewModelOwner,
        ElkViewModel::class,
        viewModelKey,
    ) as ElkViewModel
    val uiStateHolder = viewModel.stateFlow.collectAsState()
    val uiState by uiStateHolder
    // Keyed on the view model, so FirstShowEvent is sent once per view model and not on every
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(FirstShowEvent(data))
    }
    val isLoading = uiState.isLoading
    // State data is used only when it is an ELKSliderSection, and in any other case, null
    // included, the passed-in data is used.
    val receivedSliderData = (uiState.elkData as? ELKSliderSection) ?: data
    // The loader needs unfilled data, so a reload over filled data keeps showing the content.
    val isNeedToShowLoader = isLoading && !receivedSliderData.isFill()
    val isNeedToHide = !isLoading && !receivedSliderData.isFill()
    val isFill = receivedSliderData.isFill()
    val uiSettings = remember(uiState.property) { mutableStateOf(uiState.property) }
    // Falls back to ShimmerDimens.defaultPadding when no elkHorizontalPadding is set, and the same
    // value pads the shimmer and spaces the pages.
    val horizontalPadding = remember(uiSettings.value.preferences.dimensions) {
        mutableStateOf(uiSettings.value.preferences.dimensions.elkHorizontalPadding?.dp ?: ShimmerDimens.defaultPadding.dp)
    }
    // Runs ElkSliderStart again whenever the fill state, the state's data or the loading flag
    // changes, and the previous run is cancelled.
    LaunchedEffect(isFill, uiState.elkData, uiState.isLoading) {
        ElkSliderStart(isFill, viewModel, receivedSliderData, uiStateHolder)
    }
    if (isNeedToShowLoader) {
        // The slider's pages are offer cards, so it loads behind the offer card's shimmer.
        OfferMediumShimmer(
            modifier = modifier.padding(horizontal = horizontalPadding.value),
            color = uiSettings.value.getWidgetBackgroundColorOrDefault(),
        )
    } else if (isFill) {
        ShowContent(receivedSliderData, modifier, horizontalPadding.value, onClick = onClick)
    } else if (isNeedToHide) {
    } else {
    }
}

@Composable
internal fun ShowContent(
    data: ELKSliderSection,
    modifier: Modifier = Modifier,
    spaceBetween: Dp = ShimmerDimens.defaultPadding.dp,
    onClick: (ELKData, CardItem?) -> Unit,
) {
    val isAutoscroll = remember(data) { mutableStateOf(data.autoScroll ?: false) }
    // showTime is read as seconds and defaults to 3, so showTime 5 gives 5000 ms between
    // auto-scrolls and for the pause after a press.
    val showTime = remember(data) { mutableLongStateOf((data.showTime?.toLong() ?: 3L) * 1000) }
    val widgets = remember(data.widgets) { mutableStateOf(data.widgets ?: emptyList()) }
    val widgetsCount = remember(widgets.value) { mutableIntStateOf(widgets.value.size) }
    // Starts in the middle of the "infinite" pager so it can be scrolled both ways.
    val elkSliderData = remember(widgetsCount.intValue) {
        (if (widgetsCount.intValue % 2 == 0) widgetsCount.intValue / 2 else 0) + Int.MAX_VALUE / 2
    }
    // For 4 widgets the start page is 1073741823 + 2 = 1073741825, which wraps to widget 1. For 3
    // widgets it is 1073741823, which wraps to widget 0.
    val pagerState = rememberPagerState(
        initialPage = elkSliderData,
        initialPageOffsetFraction = 0f,
        pageCount = { Int.MAX_VALUE },
    )
    val minItemHeight = remember { mutableStateOf(ShimmerDimens.sliderMinHeight.dp) }
    // These states have no keys, so they keep their first values across recompositions.
    // previousWidgetsCount lets the effect below notice that the widget count changed.
    val previousWidgetsCount = remember { mutableIntStateOf(widgetsCount.intValue) }
    val currentPageIndex = remember { mutableIntStateOf(elkSliderData) }
    val isPressed = remember { mutableStateOf(false) }
    val isDragDetected = remember { mutableStateOf(false) }
    // A press records the page it began on and pauses auto-scroll. onRelease moves that record to
    // the page the pager ended on and clears the flip flag.
    val onPress: () -> Unit = remember(currentPageIndex, pagerState, isPressed) {
        {
            isPressed.value = true
            currentPageIndex.intValue = pagerState.currentPage
        }
    }
    val onRelease = remember {
        mutableStateOf({
            if (pagerState.currentPage != currentPageIndex.intValue) {
                currentPageIndex.intValue = pagerState.currentPage
            }
            isDragDetected.value = false
        })
    }
    val coroutineScope = rememberCoroutineScope()
    // Any key change restarts the whole effect, and with it the auto-scroll loop and its timer.
    LaunchedEffect(
        pagerState.currentPage,
        widgetsCount.intValue,
        isPressed.value,
        isDragDetected.value,
        pagerState.isScrollInProgress,
    ) {
        if (previousWidgetsCount.intValue != widgetsCount.intValue) {
            previousWidgetsCount.intValue = widgetsCount.intValue
            currentPageIndex.intValue = pagerState.currentPage
        }
        // A press holds auto-scroll for one showTime after the pager comes to rest. Clearing the
        // flag changes a key, so the effect starts over.
        if (isPressed.value && !pagerState.isScrollInProgress) {
            delay(showTime.longValue)
            isPressed.value = false
        }
        if (isAutoscroll.value) {
            // The loop ends only when the effect is cancelled by a key change or by leaving
            // composition, and each tick skips the move while a card is pressed or flipped.
            while (true) {
                delay(showTime.longValue)
                if (!isPressed.value && !isDragDetected.value) {
                    var target = pagerState.currentPage + 1
                    // From the last page, Int.MAX_VALUE - 1, the target becomes 0.
                    if (target >= Int.MAX_VALUE) target = 0
                    // The scroll is launched in the composition's scope and not in the effect's
                    // scope, so a restart of the effect does not cut an animation short.
                    coroutineScope.launch { pagerState.animateScrollToPage(target) }
                }
            }
        }
    }
    // Maps the endless page number to a widget index, and gives 0 when there are no widgets so it
    // never divides by zero.
    val currentIndex = remember(widgetsCount.intValue, pagerState) {
        derivedStateOf {
            if (widgetsCount.intValue > 0) pagerState.currentPage % widgetsCount.intValue else 0
        }
    }
    Column(modifier = modifier) {
        // One neighbouring page is composed off-screen only when there is more than one widget.
        // Swiping is off for a single widget and while a card is flipped.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.wrapContentHeight(),
            beyondViewportPageCount = if (widgetsCount.intValue > 1) 1 else 0,
            userScrollEnabled = !isDragDetected.value && widgetsCount.intValue > 1,
        ) { page ->
            // The page index wraps to a widget, as currentIndex does for the selected page.
            val pageIndex = if (widgetsCount.intValue > 0) page % widgetsCount.intValue else 0
            // With no widgets, getOrNull leaves the page empty, and a widget that is not an
            // ELKOfferMedium also draws nothing.
            val widget = widgets.value.getOrNull(pageIndex)
            Box(
                modifier = Modifier
                    .padding(horizontal = spaceBetween)
                    .heightIn(min = minItemHeight.value)
                    .pointerInput(Unit) {
                        // tryAwaitRelease suspends until the finger lifts or the gesture is
                        // cancelled, so onRelease runs in both cases.
                        detectTapGestures(
                            onPress = {
                                onPress()
                                tryAwaitRelease()
                                onRelease.value()
                            },
                        )
                    },
            ) {
                // Each page is an offer card. It counts as shown only while it is the selected page
                // and the pager is at rest; turning it over stops the slider until it is turned back
                // or hidden.
                if (widget is ELKOfferMedium) {
                    // The flip flag is isDragDetected, which onRelease clears, and onRelease is
                    // also the hide callback.
                    offerMedium(
                        data = widget,
                        requestId = showTime.longValue,
                        modifier = Modifier.fillMaxWidth(),
                        content = onClick,
                        onHide = onRelease.value,
                        onAction = { flipped -> isDragDetected.value = flipped },
                        enabled = currentIndex.value == pageIndex && !pagerState.isScrollInProgress,
                    )
                }
            }
        }
        // The indicator's arguments are lambdas read during SliderIndicator's composition, so the
        // dot count and the selection follow the current state.
        if (widgetsCount.intValue > 1) {
            val pageCount = remember(widgetsCount.intValue) {
                mutableStateOf({ widgetsCount.intValue })
            }.value
            val selectedPage: () -> Int = remember(currentIndex) { { currentIndex.value } }
            SliderIndicator(
                pageCount,
                selectedPage,
                Modifier
                    .fillMaxWidth()
                    .padding(top = ShimmerDimens.indicatorTopPadding.dp),
            )
        }
    }
}

/**
 * The slider's page dots: one dot per widget, the selected one in the accent colour.
 */
@Composable
internal fun SliderIndicator(
    pageCount: () -> Int,
    selectedPage: () -> Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(ShimmerDimens.indicatorDotSpacing.dp, Alignment.CenterHorizontally),
    ) {
        // The dot index is compared directly with selectedPage, which ShowContent has already
        // wrapped into the range from 0 to pageCount minus 1.
        repeat(pageCount()) { index ->
            Box(
                modifier = Modifier
                    .size(ShimmerDimens.indicatorDotSize.dp)
                    .clip(CircleShape)
                    .background(if (index == selectedPage()) Color.accentColor else Color.descriptionColor),
            )
        }
    }
}
