/*
 * Draws the aid kit list from the state it is given and sends every user step back as an action.
 * On first composition it asks for the load. While the grid is shown, it reports the first and
 * last visible indexes whenever they change. The body shows one of three things: a spinner while
 * loading, a catalogue button when loading ended with no kits, or an adaptive grid. In the grid
 * the user's own kit runs profile commands directly, and every other kit goes back as an item
 * click.
 */
package ru.sylalio.lanmenix.aidkit.list

import aidkit3.ListAidKitState
import aidkitmvi.ListAidKitAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.image.ImageLoader2
import app.resources2.StringRes
import app.ui.VisibleState
import app.ui2.AppButton
import firstaidkit.FirstAidKitItem
import firstaidkit.FirstAidKitItemState
import firstaidkit.MyFirstAidKitItem
import app.command.DeepLinkRouter
import app.command.ShowTabOnMainCommand
import app.command.ShowTelleraCommand
import app.router.CommandRouter
import ru.sylalio.lanmenix.core.model.enums.Source
import kotlinx.coroutines.flow.distinctUntilChanged
import navigation.currentRouter
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.model.enums.tellera.AidKitType
import toolbar.AppToolbar

/**
 * The list of aid kits: loaded on first show, two kits a row; a kit opens its products, the kits on screen are
 * reported as they change. With no kits after loading, a button opens the catalogue.
 */
@Composable
internal fun AidKitListContent(state: ListAidKitState, onAction: (ListAidKitAction) -> Unit) {
    // Both come from Koin. The command router runs the own-kit deep link commands itself, so those
    // clicks never pass through onAction.
    val imageLoader = koinInject<ImageLoader2>()
    val commandRouter = koinInject<CommandRouter>()
    val gridState = rememberLazyGridState()
    // Keyed on Unit, so Load is sent once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { onAction(ListAidKitAction.Load) }
    // Also keyed on the items, so a new list restarts the collector, and the new list's first
    // visible range is reported even if its indexes equal the old ones.
    LaunchedEffect(gridState, state.items) {
        // The flow re-reads the layout whenever it changes, and distinctUntilChanged drops
        // repeats. For example, scrolling from rows 0..5 to 2..7 sends
        // VisibleChanged(VisibleState(2, 7)). An empty list, as while the spinner replaces the
        // grid, sends nothing.
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.map { it.index } }
            .distinctUntilChanged()
            .collect { shown -> if (shown.isNotEmpty()) onAction(ListAidKitAction.VisibleChanged(VisibleState(shown.first(), shown.last()))) }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        val router = currentRouter()
        // The home arrow pops the current router directly; the model is not told.
        AppToolbar(title = stringResource(StringRes.aidKitTitle), onHomeClick = { router.pop() })
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            when {
                // Loading is checked first, so the catalogue button only appears once loading has
                // ended with an empty list.
                state.isLoading -> CircularProgressIndicator()
                state.items.isEmpty() -> AppButton(onClick = { onAction(ListAidKitAction.Catalogue) }) {
                    Text(stringResource(StringRes.catalogueTitle))
                }
                else -> LazyVerticalGrid(
                    columns = GridCells.Adaptive(150.dp),
                    state = gridState,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Keyed by id, so ids must be unique within the list, because lazy layouts
                    // reject duplicate keys.
                    items(state.items, key = { it.id }) { item ->
                        // The user's own kit opens "my aid kit" in the profile (as on the home page); its button, the onboarding.
                        if (item.type == AidKitType.USER_MEDICAL_KIT) MyFirstAidKitItem(
                            isByExpert = false,
                            onMyAidClick = { commandRouter.execute(myAidKit(withOnboarding = false)) },
                            onMyAidKiActionClick = { commandRouter.execute(myAidKit(withOnboarding = true)) },
                        ) else FirstAidKitItem(
                            state = FirstAidKitItemState(
                                item.id, item.name, item.picture, item.discount, 0, item.type == AidKitType.MEDICAL_KIT_BY_EXPERT,
                            ),
                            imageLoader = imageLoader,
                            onClick = { onAction(ListAidKitAction.ItemClick(item)) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds a command that switches to the profile tab and runs ShowTelleraCommand there. It carries
 * the onboarding flag, the catalogue tab and the aid kit catalogue source's screen.
 */
private fun myAidKit(withOnboarding: Boolean) = DeepLinkRouter.tabCommand(
    tab = ShowTabOnMainCommand.Tab.PROFILE,
    command = ShowTelleraCommand(withOnboarding, ShowTabOnMainCommand.Tab.CATALOGUE, Source.AID_KIT_CATALOGUE.screen),
)
