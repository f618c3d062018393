/*
 * Renders a category list screen from a CategoryListState and sends every user gesture upward
 * through one onAction callback, keeping no state of its own. The public composable hands off to a
 * layout that lays a white sheet with rounded top corners over a tinted background. The sheet
 * holds a search row on top and a shimmer-wrapped area below it. That area draws a lazy list, a
 * header plus one row per category, whenever the section is not Idle, and it layers a placeholder
 * or body on top while loading. Row clicks become events by category id: ids -1 to -4 open fixed
 * special lists, and any other id opens a drill-down or an offers list.
 */
package app.category.list

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.catalogue.categories.CategoryListEvent
import app.catalogue.categories.CategoryListState
import app.catalogue.categories.CategoryListEvent.AidKitListUserClick
import app.catalogue.categories.CategoryListEvent.MetaListUserClick
import app.catalogue.categories.CategoryListEvent.OffersListUserClick
import app.catalogue.categories.CategoryListEvent.OnBarcodeSearchClick
import app.catalogue.categories.CategoryListEvent.OnTextSearchClick
import app.catalogue.categories.CategoryListEvent.OnVoiceSearchClick
import app.catalogue.categories.CategoryListEvent.PersonalBannersUserClick
import app.catalogue.categories.CategoryListEvent.PromoListUserClick
import app.catalogue.categories.CategoryListEvent.SubCategoryUserClick
import app.catalogue.categories.CategorySection
import app.catalogue.categories.LoadingCategory
import app.category.list.items.CategoryListHeader
import app.category.list.items.CategoryListItem
import app.category.list.loading.CategoryListPlaceholder
import app.category.list.loading.CategoryListBody
import app.chat.pharmacist.ColorTokens
import app.resources2.StringRes
import app.resources2.DrawableIds
import app.ui.AccessibilityAnnouncer
import app.ui.compose.showIf
import app.ui.compose.withTestId
import app.ui.compose.noRippleClick
import app.ui.search.SearchField
import ui.shimmer.ShimmerProvider
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo

@Composable
fun CategoryListScreen(
    state: CategoryListState,
    onAction: (CategoryListEvent) -> Unit
) {
    drawScreenContent(state, onAction)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun drawScreenContent(
    state: CategoryListState,
    onAction: (CategoryListEvent) -> Unit
) {
    // The context is read once here and passed down because categoryListItems is a LazyListScope
    // extension rather than a composable, so it cannot read LocalContext itself.
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorTokens.getColorShadowMedium2())
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // The clip comes before the white background so the fill takes the rounded top corners;
        // swapping them would paint a square sheet.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
                .background(ColorTokens.getColorWhite())
        ) {
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back arrow shows only below the root. At the root the search field gets its
                // own leading icon instead (see iconRes in searchBar), so exactly one of the two
                // is drawn.
                showIf(!state.isRootCategory) {
                    topBarContent(onAction)
                }
                searchBar(state, onAction)
            }

            // Providing null turns off the overscroll effect for the whole list area, shimmer
            // overlay included.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                shimmerOverlay(state, context, onAction)
            }
        }
    }
}

@Composable
private fun topBarContent(onAction: (CategoryListEvent) -> Unit) {
    Icon(
        painter = painterResource(id = DrawableIds.backArrow),
        contentDescription = stringResource(id = StringRes.backButtonDescription),
        modifier = Modifier
            .withTestId("back_button_iv")
            .padding(start = 4.dp, end = 16.dp)
            .noRippleClick { onAction(CategoryListEvent.NavigateBack) },
        tint = ColorTokens.colorShadowDark
    )
}

@Composable
private fun searchBar(state: CategoryListState, onAction: (CategoryListEvent) -> Unit) {
    // The field is read-only and works only as a tap target. The tap, barcode and voice clicks
    // each emit their own event and never edit text here.
    SearchField(
        modifier = Modifier.withTestId("search_view"),
        iconRes = if (state.isRootCategory) DrawableIds.searchViewIcon else null,
        readOnly = true,
        isCounterEmpty = state.counter == 0,
        onClick = { onAction(OnTextSearchClick) },
        onBarcodeClick = { onAction(OnBarcodeSearchClick) },
        onVoiceClick = { onAction(OnVoiceSearchClick) }
    )
}

@Composable
private fun loadingOrCategories(state: CategoryListState) {
    // Only BASE_CATEGORY_LOADING gets the placeholder. Every other loading type falls through to
    // CategoryListBody.
    when (state.loadingState.type) {
        LoadingCategory.BASE_CATEGORY_LOADING ->
            CategoryListPlaceholder()
        else ->
            CategoryListBody()
    }
}

@Composable
private fun shimmerOverlay(
    state: CategoryListState,
    context: Context,
    onAction: (CategoryListEvent) -> Unit
) {
    ShimmerProvider {
        categoriesShimmerContent(state, context, onAction)
    }
}

@Composable
private fun categoriesShimmerContent(
    state: CategoryListState,
    context: Context,
    onAction: (CategoryListEvent) -> Unit
) {
    // An Idle section draws no list at all. The loading overlay below is checked on its own, so
    // while loading it can stack on top of an existing list.
    if (state.categoryType !is CategorySection.Idle) {
        LazyColumn(
            modifier = Modifier
                .withTestId("categories_rv")
                .fillMaxSize()
                .padding(top = 8.dp)
        ) {
            categoryListItems(state, context, onAction)
        }
    }
    showIf(state.loadingState.isLoading) {
        loadingOrCategories(state)
    }
}

private fun LazyListScope.categoryListItems(
    state: CategoryListState,
    context: Context,
    onAction: (CategoryListEvent) -> Unit
) {
    // The header item announces the section title for accessibility when it enters the
    // composition or the title changes, not on every recomposition.
    item {
        LaunchedEffect(state.categoryType.header) {
            AccessibilityAnnouncer.announce(context, state.categoryType.header)
        }
        CategoryListHeader(state.categoryType.header)
    }

    // The count must not exceed the size of categories, because both the key lambda and
    // categoryItem index into that list; a larger categoryCount would throw out of bounds.
    items(
        count = state.categoryType.categoryCount,
        key = { index -> categoryKey(state, index) }
    ) { index ->

        categoryItem(state, onAction, index)
    }
}

/**
 * The key is built from the id, for example id 7 gives "category:7", so rows keep their item state
 * when the list reorders. Ids must be unique within a section, since LazyColumn rejects duplicate
 * keys.
 */
private fun categoryKey(state: CategoryListState, index: Int): Any {
    val category = state.categoryType.categories[index]
    return "category:${category.id}"
}

@Composable
private fun categoryItem(state: CategoryListState, onAction: (CategoryListEvent) -> Unit, index: Int) {
    val category = state.categoryType.categories[index]
    // Rows get subcategory styling whenever the current section is a BaseCategory, whatever the
    // row's own data says.
    val isSubcategory = state.categoryType is CategorySection.BaseCategory
    // The section decides which index counts as last, which lets the row style its final entry
    // differently.
    val isLast = state.categoryType.isLast(index)

    CategoryListItem(
        repo = category,
        isSubcategory = isSubcategory,
        isLast = isLast,
        onClick = { onAction(category.toCategoryAction()) }
    )
}

// Negative ids mark the special entries that are not regular catalogue categories
private fun CategoryRepo.toCategoryAction(): CategoryListEvent =
    when (id) {
        -4 -> AidKitListUserClick
        -3 -> PersonalBannersUserClick
        -2 -> MetaListUserClick
        -1 -> PromoListUserClick
        else -> when {
            // Ordinary ids with subcategories emit a drill-down event that carries the repo.
            // Without subcategories they open the offers list, so id 10 with subcategories false
            // yields OffersListUserClick.
            subcategories -> SubCategoryUserClick(this)
            else -> OffersListUserClick(this)
        }
    }
