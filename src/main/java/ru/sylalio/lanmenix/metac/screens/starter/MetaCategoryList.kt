/*
 * Lists meta categories from the state holder and requests further pages near the end of the list.
 * State comes from the holder's items flow, a launched effect watches the scroll position and
 * sends only LoadMore, and the loading indicator follows isLoading whether or not data is present.
 */
package ru.sylalio.lanmenix.metac.screens.starter

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import composeutils.collectLazyListStateWithDefaults
import composeutils.plus

import app.ui.compose.showIf
import loading.LoadingIndicator

import common2.TextWithTrailingIcon

@Composable
internal fun MetaCategoryList(
    innerPadding: PaddingValues,
    stateHolder: StarterScreenState,
    navigateToMeta: (Int) -> Unit
) {
    val state by stateHolder.items.collectAsStateWithLifecycle()
    val lazyListState = rememberLazyListState()
    // Keyed on Unit so the collector starts once; since state is a delegated property, each check
    // reads its latest value rather than the one at launch.
    LaunchedEffect(Unit) {
        // With 21 items this fires once the last visible index exceeds 16; firstVisibleItemIndex >
        // 0 blocks it before any scroll.
        lazyListState.collectLazyListStateWithDefaults { _, lastVisibleIndex: Int ->
            // Request the next page once the list is scrolled close to its end
            if (lastVisibleIndex > lazyListState.layoutInfo.totalItemsCount - 5 &&
                lazyListState.firstVisibleItemIndex > 0
            ) {
                state.data?.let {
                    if (it.hasMore()) {
                        stateHolder.onAction(StarterIntent.LoadMore.INSTANCE)
                    }
                }
            }
        }
    }
    // Nothing is listed while data is null, as before the first page arrives.
    state.data?.let { data ->
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding + PaddingValues(top = 24.dp)),
            state = lazyListState
        ) {
            // This empty item takes index 0, so totalItemsCount is one more than the number of
            // categories.
            item {
            }
            items(data.metaCategories) { item ->
                TextWithTrailingIcon(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = (8).dp),
                    text = item.name,
                    onClick = { navigateToMeta(item.id) }
                )
            }
        }
    }
    showIf(state.isLoading) {
        LoadingIndicator()
    }
}
