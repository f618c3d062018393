/*
 * Draws the results area shown when a search finds nothing: a filter bar pinned above one
 * scrolling item that holds a notice, an optional banner, special offers and a promo strip. Data
 * arrives only through state and recommendation. Clicks and visibility callbacks become PromoEvent
 * values sent to onEvent, while special offers report AppAction values to onSpecialOffersEvent.
 */
package search.promo

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.designsystem.searchinformer.SearchInformerMode
import app.designsystem.searchinformer.WrongSearchInformer
import app.resources2.StringRes
import promo.compose.ui.HorizontalPromoListView as HorizontalPromoList
import ru.sylalio.lanmenix.main.BannerInfoState
import app.banner.MainMidBannerView as midBannerView
import ui.promo.state.EmptySearchResultState
import ui.promo.state.PromoEvent
import app.specialoffers.state.RecommendationData
import ui.shimmer.ShimmerProvider
import ui.sortandfilter.SortAndFilterBar
import app.specialoffers.SpecialOffers
import app.ui.compose.withTestId
import app.chat.pharmacist.ColorTokens
import app.special.AppAction

/**
 * Both stickyHeader and LocalOverscrollConfiguration are experimental foundation APIs, so the
 * opt-in is needed to compile.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ScreenContent(
    state: EmptySearchResultState,
    recommendation: RecommendationData,
    onEvent: (PromoEvent) -> Unit,
    onSpecialOffersEvent: (AppAction) -> Unit,
    modifier: Modifier = Modifier
) {
    ShimmerProvider {
        // Disables the overscroll effect of the list
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // The body is one sticky header plus a single item, so everything below the bar
            // scrolls as one block.
            LazyColumn(
                modifier = modifier.withTestId("empty_search").fillMaxWidth(),
                state = rememberLazyListState()
            ) {
                // Stays pinned at the top while the item scrolls, and the white background keeps
                // content from showing through it.
                stickyHeader {
                    // The filters indicator turns on whenever at least one filter is set, and
                    // remember(onEvent) keeps the click lambda stable until onEvent itself
                    // changes.
                    SortAndFilterBar(
                        modifier = Modifier
                            .background(ColorTokens.colorWhite)
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
                        isFiltersActive = state.filterSortingState.filtersCount > 0,
                        isSortActive = false,
                        sortType = state.filterSortingState.sortType,
                        filtersCount = state.filterSortingState.filtersCount,
                        onSortClick = remember { { } },
                        onFilterClick = remember(onEvent) { { onEvent(PromoEvent.OnFiltersClick) } })
                }
                item {
                    WrongSearchInformer(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        mode = when {
                            // Filters take precedence over the query, so with one filter set the
                            // filter notice shows whatever the text is.
                            state.filterSortingState.filtersCount > 0 -> SearchInformerMode.FILTERS_SEARCH
                            // Splitting on single spaces counts parts, so "red pill" gives 2 and
                            // picks the subtitle mode while "aspirin" gives 1; a trailing space
                            // also gives 2.
                            state.query.split(' ').size > 1 -> SearchInformerMode.TEXT_SEARCH_WITH_SUBTITLE
                            else -> SearchInformerMode.TEXT_SEARCH
                        })
                    // With no banner nothing is drawn here, and the info click copies the
                    // advertiser fields into a BannerInfoState event.
                    state.banner?.let { banner ->
                        midBannerView(
                            message = banner,
                            isWide = false,
                            modifier = Modifier.padding(top = 8.dp),
                            backgroundColor = ColorTokens.colorWhite,
                            onInfo = {
                                onEvent(
                                    PromoEvent.OnBannerInfoClick(
                                        with(it.advertiserInfo) { BannerInfoState(organization, erid, inn, siteLink) })) })
                    }
                    // The localized title string, not the user's query, is passed as searchQuery.
                    SpecialOffers(
                        state = recommendation,
                        searchQuery = stringResource(StringRes.special_offers_title),
                        onAction = onSpecialOffersEvent)
                    // Modifier order matters here: the first 16dp sits outside the coloured
                    // background and the later 12dp sits inside it.
                    Box(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .background(ColorTokens.colorBackgroundAlt)
                            .padding(top = 12.dp)
                    ) {
                        // Each callback is forwarded as its matching PromoEvent, and the second
                        // argument of a promo click is dropped.
                        HorizontalPromoList(
                            title = stringResource(StringRes.promo_list_title),
                            state = state.promo,
                            modifier = Modifier.padding(top = 8.dp),
                            onPromoClick = { promoItemModel, _ -> onEvent(PromoEvent.OnPromoClick(promoItemModel)) },
                            onAdvClick = { promoItemModel -> onEvent(PromoEvent.OnPromoAdvClick(promoItemModel)) },
                            onMoreClick = { onEvent(PromoEvent.OnMorePromoClick(it)) },
                            onPromoVisible = { onEvent(PromoEvent.OnPromoVisible(it)) })
                    }
                }
            }
        }
    }
}
