/*
 * Renders the bonus account's transaction list and asks for more items as the user scrolls toward
 * its end. RenderState keeps a LazyListState and derives a flag that says whether the last visible
 * item is near the end. A LaunchedEffect sends LoadMoreItems each time that flag turns true. On
 * every resume it logs a screen event, and it passes the state and list position to
 * showScreenContent.
 */
package ru.sylalio.lanmenix.solredor.transactions

import android.annotation.SuppressLint
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import app.ui.compose.ComposeEffects
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import app.melvero.EntryListViewModel
import app.melvero.showScreenContent
import paging.load.LoadAction
import paging.load.TransactionsState
import kotlinx.parcelize.Parcelize
import events.ScreenEvent
import logging.Logger
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.rememberKoinScreenModel

/**
 * Экран списка операций по бонусному счёту.
 */
@Parcelize
class SolreDorTransactionsScreen : SingleStateScreen<
        TransactionsState,
        LoadAction,
        LoadAction,
        EntryListViewModel
        >() {

    @SuppressLint("FrequentlyChangedStateReadInComposition")
    @Composable
    override fun RenderState(
        state: TransactionsState,
        uiEffect: SharedFlow<EventWrapper<LoadAction>?>,
        onAction: (LoadAction) -> Unit
    ) {
        val logger = koinInject<Logger>()

        val listState = rememberLazyListState()

        // --- Пагинация ---
        val shouldLoadMore = remember {
            // derivedStateOf triggers recomposition only when the boolean flips, not on every
            // scroll offset change.
            derivedStateOf { listState.isNearEnd() }
        }

        ComposeEffects.observeLifecycle(
            onResume = { logger.log(ScreenEvent("SolreDorTransactionsScreen")) }
        )

        // Keyed on the flag, so the effect restarts on each flip. The check below ignores flips to
        // false.
        LaunchedEffect(shouldLoadMore.shouldLoadMore()) {
            if (shouldLoadMore.shouldLoadMore()) {
                onAction(LoadAction.LoadMoreItems.INSTANCE)
            }
        }

        showScreenContent(state, listState)
    }

    private fun LazyListState.isNearEnd(): Boolean {
        val last = layoutInfo.visibleItemsInfo.lastOrNull()
        val total = layoutInfo.totalItemsCount
        // With total 20, a last visible index of 15 gives 15 >= 15, true. With no visible items
        // the index counts as 0, so any list of five or fewer items also requests more.
        return (last?.index ?: 0) >= total - 5
    }

    private fun State<Boolean>.shouldLoadMore(): Boolean = value

    @Composable
    override fun rememberScreenModel(): EntryListViewModel {
        return rememberKoinScreenModel()
    }
}
