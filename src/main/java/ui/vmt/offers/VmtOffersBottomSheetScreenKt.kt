/*
 * Shows a bottom sheet of special offers: a title with the offer count, a horizontally looping
 * product list and a caption below. The public entry point hands everything to ScreenContent.
 * ScreenContent builds the title and scrolls the shared LazyListState to a centred start index
 * whenever the number of specials changes. Category picks and item taps from the list are wrapped
 * as AppAction values and passed to the caller's onAction.
 */
package ui.vmt.offers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bottomsheet.BottomSheetContent as AppBottomSheetContent
import app.cart.delivery.ListStrategy
import app.catalog.state.CartActionPayload
import app.catalog.state.OfferDao
import app.resources2.StringRes
import app.special.AppAction
import app.special.CommonInteractor
import app.ui.compose.showIf
import app.chat.pharmacist.Typography
import app.chat.pharmacist.colorShadowDark
import app.chat.pharmacist.textStyles
import listing.horizontal.compose.renderHorizontalProductList

@Composable
fun BottomSheetScreen(
    interactor: CommonInteractor,
    listState: LazyListState,
    onAction: (AppAction) -> Unit,
    onClose: () -> Unit
) {
    ScreenContent(interactor, listState, onAction, onClose)
}

@Composable
private fun ScreenContent(
    interactor: CommonInteractor,
    listState: LazyListState,
    onAction: (AppAction) -> Unit,
    onClose: () -> Unit,
) {
    val infinityValue = interactor.specials.size

    // The effect is keyed on the specials count, so the scroll reruns only when that count
    // changes. Skipping an empty list also keeps infiniteStartIndex from dividing by zero.
    LaunchedEffect(infinityValue) {
        if (interactor.specials.isNotEmpty()) {
            listState.animateScrollToItem(infiniteStartIndex(interactor.specials.size))
        }
    }
    val title = buildAnnotatedString {
        append(stringResource(StringRes.vmt_offers_title))
        // This style is pushed after the base title, so it applies to the count appended next,
        // which is shown as " 12" in colorShadowDark at 14sp when there are 12 specials.
        pushStyle(
            SpanStyle(
                color = colorShadowDark,
                fontSize = 14.sp,
                fontFamily = textStyles,
            )
        )
        append(" ${interactor.specials.size}")
    }

    AppBottomSheetContent(
        title = title,
        headerPadding = PaddingValues(top = 8.dp, bottom = 16.dp),
        contentPadding = PaddingValues(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 16.dp),
    ) {
        BottomSheetContent(interactor, onAction, listState)
    }
}

@Composable
private fun ColumnScope.BottomSheetContent(
    interactor: CommonInteractor,
    onAction: (AppAction) -> Unit,
    listState: LazyListState,
) {
    // The list appears only when there are specials; the description text below is shown either
    // way.
    showIf(interactor.specials.isNotEmpty()) {
        CategoryList(
            interactor = interactor,
            listState = listState,
            onAction = onAction
        )
    }
    Text(
        modifier = Modifier.padding(top = 8.dp).padding(horizontal = 24.dp),
        color = colorShadowDark,
        text = stringResource(StringRes.vmt_offers_description),
        fontWeight = FontWeight.Normal,
        style = Typography.captionStrong,
    )
}

@Composable
private fun ColumnScope.CategoryList(
    interactor: CommonInteractor,
    listState: LazyListState,
    onAction: (AppAction) -> Unit
) {
    // This is a looping list driven by the same listState that ScreenContent scrolls to the middle
    // start index.
    renderHorizontalProductList(
        modifier = Modifier.padding(horizontal = 4.dp),
        categories = interactor.categories,
        specials = interactor.specials,
        strategy = ListStrategy.VmtStrategy,
        onCategoryAction = { handleCategoryAction(onAction, it) },
        onItemClick = { item -> onItemClick(onAction, item) },
        loading = interactor.loading,
        infiniteScroll = true,
        listState = listState,
        isInBottomSheet = true,
    )
}

/**
 * Maps a SelectCategory event to OnCategorySelected carrying its categoryId. Because this when is
 * the function's expression body, it must cover every OfferDao case to compile.
 */
private fun handleCategoryAction(
    onAction: (AppAction) -> Unit,
    categoryAction: OfferDao
) = when (categoryAction) {
    is OfferDao.SelectCategory -> onAction(AppAction.OnCategorySelected(categoryAction.categoryId))
}

private fun onItemClick(onAction: (AppAction) -> Unit, item: CartActionPayload) {
    onAction(AppAction.OnSpecialBlockAction(item))
}

// Index near the middle of the Int range that is a multiple of count, so a looping list starts at its first item.
private fun infiniteStartIndex(count: Int): Int {
    val size = count.toDouble()
    // Subtracts the remainder of half of Int.MAX_VALUE divided by count. For count 5, 1073741823.5
    // / 5 = 214748364.7, the fraction 0.7 times 5 gives 3, and 1073741823 - 3 = 1073741820, which
    // is 5 × 214748364.
    return Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2.0 / size % 1 * size).toInt()
}
