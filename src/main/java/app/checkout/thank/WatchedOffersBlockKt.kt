/*
 * Shows the watched offers on the thanks page as a horizontal product carousel with a header, and
 * turns each list event into a ThankPageAction for the caller. Nothing is drawn when the
 * watched-offers state is empty.
 */
package app.checkout.thank

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cart.delivery.ListStrategy
import app.catalog.state.CartActionPayload
import app.catalog.state.HorizontalProductListViewState
import app.chat.pharmacist.ColorTokens
import app.checkout.thanks.ThankDataState
import app.checkout.thanks.ThankPageAction
import app.offers.horizontal.ListHeaderView
import app.resources2.StringRes
import listing.horizontal.compose.HorizontalProductListView

@Composable
fun WatchedOffersBlock(
  data: ThankDataState.Success,
  onAction: (ThankPageAction) -> Unit
) {
  val state = data.watchedOffers
  if (!state.isEmpty) {
    HorizontalProductListView(
      modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(16.dp))
        .background(ColorTokens.colorWhite),
      products = state.listState.take(7),
      listStrategy = ListStrategy.ThanksWatchedOffersStrategy,
      onUserAction = { action -> dispatchAction(onAction, action) },
      isLoading = state.isLoading,
      content = { horizontalListContent(state, onAction) },
      showListHeader = true
    )
  }
}

@Composable
private fun horizontalListContent(
  state: HorizontalProductListViewState,
  onAction: (ThankPageAction) -> Unit
) {
  ListHeaderView(
    title = stringResource(StringRes.watched_offers_title),
    count = state.listState.size,
    onClick = remember(onAction) { { onShowMoreClick(onAction) } }

  )
}

private fun dispatchAction(
  onAction: (ThankPageAction) -> Unit,
  action: CartActionPayload
) {
  // Wraps each cart payload from the carousel in WatchedOffersAction before handing it to the page
  // callback.
  onAction(ThankPageAction.WatchedOffersAction(action))
}

private fun onShowMoreClick(
  onAction: (ThankPageAction) -> Unit
) {
  onAction(ThankPageAction.OnMoreWatchedListClick)
}
