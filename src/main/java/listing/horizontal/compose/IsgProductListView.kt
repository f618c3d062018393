/*
 * Renders the ISG product row as a white rounded card with badges and a header whose subtitle
 * comes from a string resource. Unlike the daily row it passes no offers presenter, so no
 * visible-offer analytics are collected. Its header shows the count the caller supplies rather
 * than the size of the list.
 */
package listing.horizontal.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.offers.horizontal.ListHeaderView
import app.resources2.StringRes
import app.catalog.state.CartActionPayload
import app.catalog.state.HorizontalProductViewState
import app.cart.delivery.ListStrategy
import app.chat.pharmacist.ColorTokens

@Composable
fun IsgProductListView(
    title: String,
    stateList: List<HorizontalProductViewState>,
    count: Int,
    isLoading: Boolean,
    onUserAction: (CartActionPayload) -> Unit,
    modifier: Modifier
) {

    // count is shown as given and need not equal stateList.size; header clicks are sent as
    // CartActionPayload.HeaderClick.
    HorizontalProductListView(
        modifier = modifier
            .background(ColorTokens.colorWhite, RoundedCornerShape(16.dp))
            .padding(bottom = 24.dp),
        products = stateList,
        listStrategy = ListStrategy.IsgStrategy,
        onUserAction = onUserAction,
        isLoading = isLoading,
        offersPresenter = null,
        showRequirementsView = true,
        showBadges = true,
        content = {
            ListHeaderView(
                title = title,
                subtitle = stringResource(StringRes.isgListSubtitle),
                count = count,
                onClick = { onUserAction(CartActionPayload.HeaderClick) }
            )
        },
    )
}
