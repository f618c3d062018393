/*
 * Draws a white, full-width column holding a horizontal product row set up with the analogs list
 * strategy. Its header shows a localized title and the number of states passed in. Tapping the
 * header hands that same title to onShowMore, so the caller gets the exact text the user saw.
 */
package listing.horizontal.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.offers.horizontal.ListHeaderView
import app.resources2.StringRes
import app.chat.pharmacist.ColorTokens
import app.catalog.state.CartActionPayload
import app.catalog.state.HorizontalProductViewState
import app.ui.compose.showIf
import app.ui.compose.withTestId
import app.cart.delivery.ListStrategy
import androidx.compose.ui.res.stringResource

@Composable
fun AnalogsProductListView(
    stateList: List<HorizontalProductViewState>,
    presenter: OffersPresenter? = null,
    visible: Boolean = false,
    onUserAction: (CartActionPayload) -> Unit,
    onShowMore: (String) -> Unit,
    modifier: Modifier
) {

    Column(modifier = modifier
        .background(color = ColorTokens.colorWhite)
        .fillMaxWidth()) {
        // The header count is stateList.size, so an empty list still shows the header with a count
        // of zero. The presenter is passed through as given and may be null.
        HorizontalProductListView(
            listStrategy = ListStrategy.OfferAnalogsStrategy,
            products = stateList,
            offersPresenter = presenter,
            onUserAction = onUserAction,
            content = {
                val title = stringResource(id = StringRes.analogs_header_title)
                ListHeaderView(
                    title,
                    stateList.size,
                    Modifier.withTestId("analogsHeader"),
                ) {
                    // The title is resolved once during composition and captured here, so the
                    // click passes the localized string rather than a resource id.
                    onAnalogsHeaderClick(
                        onShowMore = onShowMore,
                        title = title,
                    )
                }
            }
        )
        showIf(visible) {
        }
    }
}

private fun onAnalogsHeaderClick(
    onShowMore: (String) -> Unit,
    title: String
) {
    onShowMore.invoke(title)
}
