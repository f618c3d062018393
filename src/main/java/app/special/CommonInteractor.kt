package app.special

import app.catalog.state.HorizontalCategoriesViewState
import app.catalog.state.HorizontalProductViewState

/**
 * The VMT offers sheet's data (ui.vmt.offers.BottomSheetScreen): the offers, the category tabs
 * above them, and whether the offers are still loading.
 */
data class CommonInteractor(
    val specials: List<HorizontalProductViewState> = emptyList(),
    val categories: List<HorizontalCategoriesViewState> = emptyList(),
    val loading: Boolean = false,
)
