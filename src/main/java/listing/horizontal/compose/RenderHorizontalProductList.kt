package listing.horizontal.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cart.delivery.ListStrategy
import app.catalog.state.CartActionPayload
import app.catalog.state.HorizontalCategoriesViewState
import app.catalog.state.HorizontalProductViewState
import app.catalog.state.OfferDao

/**
 * A horizontal offer list with its category tabs (the VMT offers sheet's list): a tab tap comes
 * back as [OfferDao.SelectCategory], a card action as its [CartActionPayload]. [isInBottomSheet]
 * changes nothing here: the list draws the same in a sheet.
 */
@Composable
fun renderHorizontalProductList(
    modifier: Modifier = Modifier,
    categories: List<HorizontalCategoriesViewState>,
    specials: List<HorizontalProductViewState>,
    strategy: ListStrategy,
    onCategoryAction: (OfferDao) -> Unit,
    onItemClick: (CartActionPayload) -> Unit,
    loading: Boolean,
    infiniteScroll: Boolean,
    listState: LazyListState,
    isInBottomSheet: Boolean,
) = HorizontalProductListView(
    modifier = modifier,
    tags = categories.map { ProductTag(it.id, it.name, it.isSelected) },
    products = specials,
    listStrategy = strategy,
    onTagAction = { action -> if (action is TagAction.TagClick) onCategoryAction(OfferDao.SelectCategory(action.id)) },
    onUserAction = onItemClick,
    isLoading = loading,
    isInfinite = infiniteScroll,
    listState = listState,
)
