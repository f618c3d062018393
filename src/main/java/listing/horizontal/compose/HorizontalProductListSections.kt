package listing.horizontal.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cart.delivery.ListStrategy
import app.catalog.state.CartActionPayload
import app.catalog.state.HorizontalProductViewState
import app.image.ImageLoader2

/**
 * The product card's lists (forms, bundles): the list view above with [header] over it; the cards load their
 * pictures themselves, so [imageLoader] is not handed on.
 */
@Composable
fun HorizontalProductListView(
    modifier: Modifier = Modifier,
    products: List<HorizontalProductViewState>,
    strategy: ListStrategy,
    onAction: (CartActionPayload) -> Unit,
    listState: LazyListState,
    imageLoader: ImageLoader2,
    header: @Composable () -> Unit,
) {
    HorizontalProductListView(
        modifier = modifier,
        products = products,
        listStrategy = strategy,
        onUserAction = onAction,
        listState = listState,
        content = { header() },
    )
}
