/*
 * Builds the offers list screen in Compose as a Scaffold whose top bar and body change with
 * state.screenMode, while state.screenState picks what fills the body. ScreenContent only reads
 * CatalogueOffersState and reports user actions through onEvent, so the caller owns every change
 * of state. Flags in state.loadingState draw a shimmer and a progress overlay on top of the body
 * inside one ShimmerProvider. ExpiringGoodsBanner is a rounded card of fixed height whose inner
 * content comes from BaseOffersListScreenComposables.
 */
package app.offers.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.VerticalSpacer
import app.chat.pharmacist.colorShadowMedium2
import app.offers.shimmer.OffersListing
import app.offers.shimmer.OffersShimmer
import app.recommendation2.RecommendationSlot
import app.catalog.ui.CatalogueOffersState
import app.catalog.ui.OffersEvent
import app.catalog.ui.ScreenMode
import app.catalog.ui.ScreenState
import app.resources2.DrawableIds
import app.banner.BannerStateMapper
import ru.sylalio.lanmenix.catalogue.emptysearch.EmptySearchResultScreen
import search.SearchField
import ui.shimmer.ShimmerProvider
import toolbar.AppToolbar
import app.ui.compose.VisibilityUtils
import app.offers.ui.compose.BaseOffersListScreenComposables

/**
 * Draws a full-width card 74dp tall, inset 16dp on each side with 16dp corners; only its frame is
 * set here, since its content is the shared contentLambda.
 */
@Composable
private fun ExpiringGoodsBanner() {
    Surface(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(74.dp),
        content = BaseOffersListScreenComposables.contentLambda,
        shape = RoundedCornerShape(16.dp)
    )
}

/**
 * trackingId goes to both the listing and the empty-search screen; offersCount, priorityPosition
 * and listState reach OffersListing only, and listState being hoisted lets the caller keep the
 * scroll position across recompositions.
 */
@Composable
fun ScreenContent(
    trackingId: String,
    offersCount: Int?,
    priorityPosition: RecommendationSlot?,
    listState: LazyListState,
    state: CatalogueOffersState,
    onEvent: (OffersEvent) -> Unit
) {
    Scaffold(
        modifier = Modifier.fillMaxSize().background(colorShadowMedium2),
        topBar = {
            VisibilityUtils.showIf(state.screenMode != ScreenMode.NO_TITLE_MODE) {
                // The whole top bar is composed only when the mode is not NO_TITLE_MODE, so in
                // that mode the body starts right below the status area and the home button
                // appears in the body row instead.
                Column(modifier = Modifier) {
                    // Long titles may wrap to four lines at 14sp; the toolbar uses the page colour
                    // so it blends into the Scaffold.
                    AppToolbar(
                        title = state.toolbarTitle,
                        titleFontSize = 14.sp,
                        maxLines = 4,
                        backgroundColor = colorShadowMedium2
                    )
                    // Adds loadingLambda below the toolbar only in EXPIRING_GOODS_MODE.
                    VisibilityUtils.showIf(
                        state.screenMode == ScreenMode.EXPIRING_GOODS_MODE,
                        BaseOffersListScreenComposables.loadingLambda
                    )
                }
            }
        },
        backgroundColor = colorShadowMedium2
    ) { paddingValues ->
        ShimmerProvider {
            // The background is applied before the Scaffold padding, so the padded strip also
            // shows colorShadowMedium2 behind the 32dp rounded top corners.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorShadowMedium2)
                    .padding(paddingValues),
                shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
                content = {
                    Column(modifier = Modifier) {
                        // Header per mode: NO_TITLE_MODE gets the home button and search field,
                        // EXPIRING_GOODS_MODE an empty row, any other mode but LISTING_MODE just
                        // the search field, and LISTING_MODE only an 8dp gap.
                        if (state.screenMode != ScreenMode.LISTING_MODE) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                VisibilityUtils.showIf(
                                    state.screenMode == ScreenMode.NO_TITLE_MODE,
                                    BaseOffersListScreenComposables.homeButtonLambda
                                )
                                VisibilityUtils.showIf(state.screenMode != ScreenMode.EXPIRING_GOODS_MODE) {
                                    // The field is read-only: a tap sends OnTextSearchClick
                                    // instead of editing, so the shown text always comes back
                                    // through state.searchQuery; the empty-query icon is set only
                                    // while that query is empty, otherwise icon is null.
                                    SearchField(
                                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
                                        text = state.searchQuery,
                                        icon = if (state.searchQuery.isEmpty()) DrawableIds.emptyQueryIcon else null,
                                        withSearchIcon = true,
                                        readOnly = true,
                                        onClick = { onEvent(OffersEvent.OnTextSearchClick) },
                                        onVoiceSearchClick = { onEvent(OffersEvent.OnVoiceClick) }
                                    )
                                }
                            }
                        } else {
                            VerticalSpacer(8.dp)
                        }

                        // DefaultScreenState leaves the body below the header blank.
                        when (state.screenState) {
                            is ScreenState.DefaultScreenState -> Unit
                            is ScreenState.Loaded -> {
                                // Receives loadingState separately as well as the whole state, and
                                // passes user actions straight to onEvent as onAction.
                                OffersListing(
                                    trackingId,
                                    offersCount,
                                    priorityPosition,
                                    listState,
                                    state.loadingState,
                                    state,
                                    onAction = onEvent
                                )
                            }
                            is ScreenState.EmptySearch -> {
                                // A null emptySearchBanner stays null; otherwise it is mapped
                                // through BannerStateMapper.toBannerState before the screen object
                                // is built and its Content() composed in place.
                                EmptySearchResultScreen(
                                    state.filterSortingState,
                                    state.emptySearchBanner?.let(BannerStateMapper::toBannerState),
                                    trackingId,
                                    state.searchQuery
                                ).Content()
                            }
                        }
                    }
                }
            )

            // Drawn after the Surface inside the same ShimmerProvider, so the shimmer sits on top
            // of the content while the whole page loads.
            VisibilityUtils.showIf(state.loadingState.isWholePageLoading) {
                // visible is fixed to true because the enclosing showIf already gates on
                // isWholePageLoading.
                OffersShimmer(visible = true)
            }

            // Shown last, so the progress indicator overlays both the content and any shimmer
            // while the filters load.
            VisibilityUtils.showIf(state.loadingState.isFiltersLoading, BaseOffersListScreenComposables.progressLambda)
        }
    }
}

