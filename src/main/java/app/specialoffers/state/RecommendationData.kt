package app.specialoffers.state

import app.catalog.state.HorizontalProductViewState
import app.catalog.state.HorizontalCategoriesViewState

/**
 * A block of recommended offers (specials, favourites' and search's recommendations): the offer
 * cards, the category tabs above them, and whether the block has nothing to show.
 */
data class RecommendationData(
    val items: List<HorizontalProductViewState> = emptyList(),
    val categories: List<HorizontalCategoriesViewState> = emptyList(),
    val isEmpty: Boolean = items.isEmpty(),
)
