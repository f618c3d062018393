/*
 * Renders an analogs block made of a horizontal product list and a small secondary-coloured hint
 * line below it. The list's header shows a title chosen from the header state. Loading status,
 * list contents and the total count come from the list view state. User actions are forwarded
 * through onUserAction, and header clicks through onClick.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cart.delivery.ListStrategy
import app.catalog.state.HorizontalProductListViewState
import app.offers.horizontal.ListHeaderView
import app.price.TextStyleHelper
import app.resources2.StringRes
import app.ui.compose.showIf
import listing.horizontal.compose.HorizontalProductListView as renderHorizontalProductList
import app.catalog.state.CartActionPayload as ProductUserAction
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2

/**
 * listState defaults to a scroll state remembered in this composition, so the scroll position
 * survives recomposition unless the caller passes its own.
 */
@Composable
fun analogsView(
    state: HorizontalProductListViewState,
    headerState: AnalogsState,
    listState: LazyListState = rememberLazyListState(),
    strategy: ListStrategy = ListStrategy.AnalogsStrategy,
    onUserAction: (ProductUserAction) -> Unit,
    onClick: () -> Unit = {},
) {
    // Branches are tested in order, so the bottom-sheet title wins over the others: a non-drug
    // offer shown in a bottom sheet still gets analogsTitleBottomSheet. The out-of-stock branch
    // and the fallback both give analogsTitle, so the out-of-stock branch only keeps the non-drug
    // check from applying.
    val title = when {
        headerState.isBottomSheet() -> stringResource(StringRes.analogsTitleBottomSheet)
        headerState.isMainOfferInOutStock() -> stringResource(StringRes.analogsTitle)
        headerState.isNotDrug() -> stringResource(StringRes.analogsTitleNotDrug)
        else -> stringResource(StringRes.analogsTitle)
    }
    Column {
        // For non-drug offers the header receives -1 as its count instead of totalCount(). The
        // isLoading flag passed here also decides whether the hint below is shown.
        renderHorizontalProductList(
            Modifier,
            emptyList(),
            state.listState,
            strategy,
            {},
            onUserAction,
            state.isLoading(),
            listState = listState,
            content = {
                ListHeaderView(
                    title = title,
                    count = if (!headerState.isNotDrug()) state.totalCount() else -1,
                    onClick = onClick,
                )
            }
        )
        // The hint is shown only after loading ends. Its text switches to the out-of-stock variant
        // when isMainOfferInOutStock is true.
        showIf(!state.isLoading()) {
            val modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp)
            Text(
                text = if (headerState.isMainOfferInOutStock())
                    stringResource(StringRes.analogsHintOutOfStock)
                else
                    stringResource(StringRes.analogsHint),
                modifier = modifier,
                color = ColorTokens.getColorTextSecondary(),
                fontSize = 10.sp
            )
        }
    }
}
