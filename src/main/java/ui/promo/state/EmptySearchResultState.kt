/*
 * Holds the state of an empty search result: the promo list and special items start out loading,
 * with an empty query, no banner and default filter sorting.
 */
package ui.promo.state

import app.catalog.state.HorizontalProductListViewState
import promo3.PromoListItemState
import ru.sylalio.lanmenix.banners.BannerState
import ru.sylalio.lanmenix.catalogue.offers.models.FilterSortingState

/**
 * Every field has a default, so a bare constructor call gives the loading state, and copy changes
 * single fields while keeping the rest.
 */
data class EmptySearchResultState(
    val promo: PromoListItemState = PromoListItemState(emptyList(), 0, isLoading = true),
    val specialItems: HorizontalProductListViewState = HorizontalProductListViewState(isLoading = true),
    val query: String = "",
    val banner: BannerState? = null,
    val filterSortingState: FilterSortingState = FilterSortingState()
)
