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
import promo.compose.ui.HorizontalPromoList
import ru.sylalio.lanmenix.main.BannerInfoState
import ui.banners.midBannerView
import ui.promo.state.EmptySearchResultState
import ui.promo.state.PromoEvent
import ui.recommendations.RecommendationData
import ui.shimmer.ShimmerProvider
import ui.sortandfilter.SortAndFilterBar
import app.specialoffers.SpecialOffers
import ui.testing.withTestId
import app.chat.pharmacist.ColorTokens

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ScreenContent(
    state: EmptySearchResultState,
    recommendation: RecommendationData,
    onEvent: (PromoEvent) -> Unit,
    onSpecialOffersEvent: (PromoEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Supplies shimmer placeholders to the nested loading content.
    ShimmerProvider {
        // Disables the overscroll effect of the list
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyColumn(
                modifier = modifier.withTestId("empty_search").fillMaxWidth(),
                state = rememberLazyListState()
            ) {
                // The sort and filter bar stays pinned at the top while the rest scrolls; the
                // white background keeps items from showing through underneath it.
                stickyHeader {
                    SortAndFilterBar(
                        modifier = Modifier
                            .background(ColorTokens.colorWhite)
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
                        isFilterApplied = state.filterSortingState.filtersCount > 0,
                        isProgress = false,
                        sort = state.filterSortingState.sortType,
                        filtersCount = state.filterSortingState.filtersCount,
                        onClickSort = remember { { } },
                        onClickFilter = remember(onEvent) { { onEvent(PromoEvent.OnFiltersClick) } })
                }
                // All content below the header sits in one item, so it scrolls as a single block
                // rather than lazily per section.
                item {
                    WrongSearchInformer(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        wrongMode = when {
                            // Active filters take priority over the query text when choosing the
                            // informer mode.
                            state.filterSortingState.filtersCount > 0 -> SearchInformerMode.FILTERS_SEARCH
                            // Splitting on a single space counts words; "a b" gives 2, so
                            // multi-word queries get the subtitle mode. Double spaces also yield
                            // more than one part.
                            state.query.split(' ').size > 1 -> SearchInformerMode.TEXT_SEARCH_WITH_SUBTITLE
                            else -> SearchInformerMode.TEXT_SEARCH
                        })
                    // The mid banner is shown only when the state carries one.
                    state.banner?.let { banner ->
                        midBannerView(
                            banner = banner,
                            isHistory = false,
                            modifier = Modifier.padding(top = 8.dp),
                            backgroundColor = ColorTokens.colorWhite,
                            onEvent = {
                                onEvent(
                                    PromoEvent.OnBannerInfoClick(
                                        banner = BannerInfoState(
                                            id = it.id,
                                            link = it.link,
                                            imageUrl = it.link,
                                            size = it.size))) })
                    }
                    SpecialOffers(
                        recommendations = recommendation,
                        buyAgainTitle = stringResource(StringRes.special_offers_title),
                        onEvent = onSpecialOffersEvent)
                    // The outer top padding leaves a gap above the tinted area, and the inner
                    // padding insets the promo list within it.
                    Box(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .background(ColorTokens.colorBackgroundSecondary)
                            .padding(top = 12.dp)
                    ) {
                        HorizontalPromoList(
                            title = stringResource(StringRes.promo_list_title),
                            state = state.promo,
                            modifier = Modifier.padding(top = 8.dp),
                            onPromoClick = { promoItemModel, _ -> onEvent(PromoEvent.OnPromoClick(promoItemModel)) },
                            onPromoHide = { promoItemModel -> onEvent(PromoEvent.OnPromoAdvClick(promoItemModel)) },
                            onMoreClick = { onEvent(PromoEvent.OnMorePromoClick(it)) },
                            onVisible = { onEvent(PromoEvent.OnPromoVisible(it)) })
                    }
                }
            }
        }
    }
}
