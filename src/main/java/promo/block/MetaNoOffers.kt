/*
 * Renders a listing screen for when no offers are found, as a full-width lazy column.
 * NoOffersScreen hands its state and callbacks to elementThing, which adds a sticky
 * sort-and-filter header and one scrolling item. The two private element overloads, told apart by
 * their parameter lists, draw those two parts. The item stacks an empty-search informer, an
 * optional banner, the special offers zone and a promo block, passing each callback on unchanged.
 */
package promo.block

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner.BannerStateMapper
import app.banner.BannersListView
import app.designsystem.searchinformer.SearchInformerMode
import app.designsystem.searchinformer.WrongSearchInformer
import app.meta.offers.ListingState
import ru.sylalio.lanmenix.banners.BannerState
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.main.BannerInfoState
import ui.sortandfilter.SortAndFilterBar
import specials.ui.SpecialOffersZone
import app.chat.pharmacist.ColorTokens

@Composable
fun NoOffersScreen(
    modifier: Modifier,
    noOffersState: ListingState.NoData,
    sortTypeSelected: SortType,
    count: Int,
    onOpenAll: ElementShimmer,
    onMorePromo: (Boolean) -> Unit,
    onShowBannerInfo: (BannerState) -> Unit,
    onShowPromo: (Unit) -> Unit,
    onShowOffer: (String, Int) -> Unit,
    onFilterClick: () -> Unit,
    onShowBannerInfoBsd: (String, BannerInfoState) -> Unit
) {
    val mainModifier = modifier.fillMaxWidth()
    // The list state is remembered so the scroll position survives recomposition.
    LazyColumn(modifier = mainModifier, state = rememberLazyListState()) {
        elementThing(
            count,
            sortTypeSelected,
            onFilterClick,
            noOffersState,
            onOpenAll,
            onShowBannerInfo,
            onShowBannerInfoBsd,
            onShowPromo,
            onShowOffer,
            onMorePromo
        )
    }
}

/**
 * Adds exactly two list entries: a header that stays pinned at the top, and a single content item
 * that scrolls beneath it.
 */
private fun LazyListScope.elementThing(
    count: Int,
    sortTypeSelected: SortType,
    onFilterClick: () -> Unit,
    noOffersState: ListingState.NoData,
    onOpenAll: ElementShimmer,
    onShowBannerInfo: (BannerState) -> Unit,
    onShowBannerInfoBsd: (String, BannerInfoState) -> Unit,
    onShowPromo: (Unit) -> Unit,
    onShowOffer: (String, Int) -> Unit,
    onMorePromo: (Boolean) -> Unit
) {
    stickyHeader { element(count, sortTypeSelected, onFilterClick) }
    item {
        element(
            noOffersState,
            onOpenAll,
            onShowBannerInfo,
            onShowBannerInfoBsd,
            onShowPromo,
            onShowOffer,
            onMorePromo
        )
    }
}

@Composable
private fun element(
    count: Int,
    sortTypeSelected: SortType,
    onFilterClick: () -> Unit
) {
    // The opaque white background keeps scrolled content from showing through the pinned bar.
    // Filters appear only when count is above zero, so a count of 0 hides them while the bar still
    // shows the sort type and the count.
    SortAndFilterBar(
        modifier = Modifier
            .background(ColorTokens.getColorWhite())
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        showFilters = count > 0,
        isLoading = false,
        sortType = sortTypeSelected,
        count = count,
        onSortClick = {},
        onFilterClick = onFilterClick
    )
}

@Composable
private fun element(
    noOffersState: ListingState.NoData,
    onOpenAll: ElementShimmer,
    onShowBannerInfo: (BannerState) -> Unit,
    onShowBannerInfoBsd: (String, BannerInfoState) -> Unit,
    onShowPromo: (Unit) -> Unit,
    onShowOffer: (String, Int) -> Unit,
    onMorePromo: (Boolean) -> Unit
) {
    WrongSearchInformer(
        modifier = Modifier
            .background(ColorTokens.getColorWhite())
            .padding(horizontal = 16.dp),
        mode = if (noOffersState.isEmptyDueToFilters) {
            SearchInformerMode.FILTERS_SEARCH
        } else {
            SearchInformerMode.TEXT_SEARCH
        }
    )
    // The banner is drawn only when the state carries one. A click reports a fixed tag string plus
    // a BannerInfoState built from the clicked banner's organization, erid, inn and siteLink, with
    // siteLink passed as url.
    noOffersState.banner?.let { banner ->
        BannersListView.midBannerView(
            widget = BannerStateMapper.toBannerState(banner),
            isHeader = false,
            modifier = Modifier
                .background(ColorTokens.getColorWhite())
                .padding(top = 8.dp),
            scrollTintColor = ColorTokens.getColorWhite(),
            onClick = {
                onShowBannerInfoBsd(
                    "MetaCategoryFragment:banner_info_bottom_sheet",
                    BannerInfoState(organization = it.organization, erid = it.erid, inn = it.inn, url = it.siteLink)
                )
            }
        )
    }
    SpecialOffersZone(onOpenAll, onShowOffer)
    // Modifier order matters here. The first 32dp padding sits outside the background and leaves
    // an uncoloured gap. The background colour then fills a 4dp strip above the promo content.
    Box(
        modifier = Modifier
            .padding(top = 32.dp)
            .background(ColorTokens.getColorBackground())
            .padding(top = 4.dp)
    ) {
        promoBlock(
            onMorePromo = onMorePromo,
            onShowBannerInfo = onShowBannerInfo,
            onShowPromo = onShowPromo
        )
    }
}
