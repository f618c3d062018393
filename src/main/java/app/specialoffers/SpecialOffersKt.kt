/*
 * Renders a horizontal special-offers strip from a RecommendationData value and reports user
 * interaction upward as AppAction values. The public entry point remembers one scroll state, wraps
 * everything in a ShimmerProvider, and draws a white, rounded, full-width row. The row holds the
 * product listing and, under a condition, SpecialOffersComposables. The listing caps the number of
 * products, turns categories into tags, routes tag clicks and product payloads into AppAction
 * values, and supplies a header block as its content.
 */
package app.specialoffers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cart.delivery.ListStrategy
import app.catalog.state.CartActionPayload
import app.chat.pharmacist.ColorTokens
import app.offers.horizontal.ListHeaderView
import app.resources2.StringRes
import app.special.AppAction
import app.specialoffers.state.RecommendationData
import app.ui.compose.showIf
import app.ui.compose.withTestId
import listing.horizontal.compose.HorizontalProductListView
import listing.horizontal.compose.ProductTag
import listing.horizontal.compose.TagAction
import app.specialoffers.ui.SpecialOffersComposables
import app.ui.compose.LocalTestIdPrefix
import ui.shimmer.ShimmerProvider

/**
 * searchQuery defaults to a string resource resolved during composition and becomes the header
 * title. count limits how many products the listing receives.
 */
@Composable
fun SpecialOffers(
    state: RecommendationData,
    searchQuery: String = stringResource(StringRes.special_offers_title),
    strategy: ListStrategy = ListStrategy.SpecialsStrategy,
    modifier: Modifier = Modifier,
    isHeaderClickable: Boolean = true,
    isVisible: Boolean = false,
    count: Int = 10,
    onAction: (AppAction) -> Unit,
) {
    // The scroll state is remembered here and passed down, so the listing keeps its position
    // across recompositions.
    val listState = rememberLazyListState()
    ShimmerProvider {
        SpecialOffersContent(
            modifier = modifier,
            isVisible = isVisible,
            state = state,
            count = count,
            strategy = strategy,
            onAction = onAction,
            listState = listState,
            searchQuery = searchQuery,
            isHeaderClickable = isHeaderClickable,
        )
    }
}

@Composable
private fun SpecialOffersContent(
    modifier: Modifier,
    isVisible: Boolean,
    state: RecommendationData,
    count: Int,
    strategy: ListStrategy,
    onAction: (AppAction) -> Unit,
    listState: LazyListState,
    searchQuery: String,
    isHeaderClickable: Boolean,
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    color = ColorTokens.getColorWhite(),
                    shape = RoundedCornerShape(16.dp),
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Descendants that read LocalTestIdPrefix, such as listing items, get this prefix for
        // their test ids.
        CompositionLocalProvider(LocalTestIdPrefix provides "special_offers_horizontal_listing_item") {
            SpecialOffersListing(
                state = state,
                count = count,
                strategy = strategy,
                onAction = onAction,
                listState = listState,
                searchQuery = searchQuery,
                isHeaderClickable = isHeaderClickable,
            )
        }
        // Both conditions must hold. With the default isVisible of false, the extra composable
        // never appears, and it also stays hidden while the data is empty.
        showIf(isVisible && !state.isEmpty) {
            SpecialOffersComposables()
        }
    }
}

@Composable
private fun SpecialOffersListing(
    state: RecommendationData,
    count: Int,
    strategy: ListStrategy,
    onAction: (AppAction) -> Unit,
    listState: LazyListState,
    searchQuery: String,
    isHeaderClickable: Boolean,
) {
    // take(count) keeps the first count items. For example, 25 items with count 10 gives 10, and 3
    // items with count 10 gives all 3. A negative count makes take throw.
    val cartData =
        state.items.take(count)
    HorizontalProductListView(
        modifier = Modifier,
        tags = state.categories.map { ProductTag(it.id, it.name, it.isSelected) },
        products = cartData,
        listStrategy = strategy,
        onTagAction =
            remember(onAction) {
                { action ->
                    when (action) {
                        is TagAction.TagClick -> onAction(AppAction.OnCategorySelected(action.id))
                    }
                }
            },
        onUserAction =
            remember(onAction) {
                { payload -> onAction(AppAction.OnSpecialBlockAction(payload)) }
            },
        isLoading = state.isEmpty,
        listState = listState,
        content = {
            HorizontalOffersBlock(
                data = state,
                searchQuery = searchQuery,
                isHeaderClickable = isHeaderClickable,
                onAction = onAction,
            )
        },
    )
}

@Composable
private fun HorizontalOffersBlock(
    data: RecommendationData,
    searchQuery: String,
    isHeaderClickable: Boolean,
    onAction: (AppAction) -> Unit,
) {
    // The header count is the full item total, not the capped list. With 25 items and count 10, it
    // reads 25 while 10 are shown.
    ListHeaderView(
        title = searchQuery,
        count = data.items.size,
        modifier = Modifier.withTestId("horizontalOffersBlockHeader"),
        isClickable = isHeaderClickable,
        onClick =
            remember(isHeaderClickable, onAction) {
                {
                    // The lambda checks the flag again and is keyed on it, so a non-clickable
                    // header never dispatches the empty-payload action.
                    if (isHeaderClickable) {
                        onAction.invoke(AppAction.OnSpecialBlockAction(CartActionPayload.Empty))
                    }
                }
            },
    )
}
