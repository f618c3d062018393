/*
 * Shows an offer's analogues as a horizontal product row that uses the analogues list strategy and
 * has a clickable title slot; cart actions from the row go straight to onAction.
 */
package productlistui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cart.delivery.ListStrategy
import app.catalog.state.CartActionPayload
import app.catalog.state.HorizontalProductViewState
import listing.horizontal.compose.HorizontalProductListView
import resources.R
import theme.EaptekaTypography

/** The offer's analogues in a row, under their title; a click on the title opens them as a list. */
@Composable
fun AnaloguesBlock(
    items: List<HorizontalProductViewState>,
    listState: LazyListState,
    onAction: (CartActionPayload) -> Unit,
    onTitleClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The title is resolved once, so the same localized text is both drawn and passed to
    // onTitleClick.
    val title = stringResource(R.string.analogsTitle)
    // The scroll position lives in the caller's listState, so it lasts as long as the caller keeps
    // that state.
    HorizontalProductListView(
        modifier = modifier,
        products = items,
        listStrategy = ListStrategy.OfferAnalogsStrategy,
        onUserAction = onAction,
        listState = listState,
        content = {
            Text(title, Modifier.padding(horizontal = 16.dp).clickable { onTitleClick(title) }, style = EaptekaTypography.bodyBold)
        },
    )
}
