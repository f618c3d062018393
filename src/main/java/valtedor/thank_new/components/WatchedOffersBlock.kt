/*
 * Shows the watched offers as a horizontal product list inside a white rounded card, and renders
 * nothing when the watched-offers state is empty. The list gets at most the first seven items,
 * while the header count reports the full list size. Product interactions are wrapped in
 * ThanksAction.OpenProduct, and a header click sends ThanksAction.Refresh, both through onAction.
 */
package valtedor.thank_new.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringRes
import app.cart.delivery.ListStrategy
import app.offers.horizontal.ListHeaderView
import app.checkout.thanks2.model.ThanksUiState
import app.checkout.thanks2.model.ThanksAction
import app.chat.pharmacist.ColorTokens
import listing.horizontal.compose.HorizontalProductListView

@Composable
fun WatchedOffersBlock(
    state: ThanksUiState,
    onAction: (ThanksAction) -> Unit,
) {
    val watchedOffers = state.watchedOffers
    if (!watchedOffers.isEmpty) {
        HorizontalProductListView(
            modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(ColorTokens.colorWhite),
            products = watchedOffers.listState.take(7),
            listStrategy = ListStrategy.ThanksWatchedOffersStrategy,
            onUserAction = { action -> onAction(ThanksAction.OpenProduct(request = action)) },
            isLoading = watchedOffers.isLoading,
            content = {
                ListHeaderView(
                    title = stringResource(StringRes.watched_offers_title),
                    count = watchedOffers.listState.size,
                    onClick = { onAction(ThanksAction.Refresh) },
                )
            },
            showListHeader = true,

        )
    }
}
