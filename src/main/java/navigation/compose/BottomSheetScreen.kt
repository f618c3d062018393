package navigation.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import app.navigation.router.RouterState
import routing.LocalSaveableStateHolder
import routing.LocalScreenKey

/** Draws the top screen of the router's bottom sheet stack in a modal sheet; dismissing clears the stack. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RouterState.bottomSheetScreen() {
    val sheet = bottomSheetState.peek() ?: return
    ModalBottomSheet(
        onDismissRequest = { clearBottomSheetState() },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        renderIn(this@bottomSheetScreen, sheet, sheetKey = true)
    }
}

/**
 * Draws screen under its saved-state key ("screenKey:routerKey"), which the router records. When the
 * screen leaves composition and its stack no longer holds it, its screen-bound effects and models are disposed.
 */
@Composable
internal fun renderIn(router: RouterState, screen: Screen, sheetKey: Boolean = false) {
    val screenKey = "${screen.key}:${router.key}"
    if (sheetKey) router.addBottomSheetStateKey(screenKey) else router.addScreenStateKey(screenKey)
    val provide = @Composable {
        CompositionLocalProvider(LocalScreenKey provides screenKey) {
            // While the screen composes, a model made for it (koinInject) takes this screen's scopes, not the last screen's.
            val outerKey = app.mvi.ScopeRegistry.stateFlow.value
            app.mvi.ScopeRegistry.stateFlow.value = screenKey
            screen.Content()
            app.mvi.ScopeRegistry.stateFlow.value = outerKey
        }
    }
    val holder = LocalSaveableStateHolder.current
    if (holder != null) holder.SaveableStateProvider(screenKey) { provide() } else provide()
    DisposableEffect(screenKey) {
        onDispose {
            val stack = if (sheetKey) router.bottomSheetState.items else router.state.items
            if (stack.none { "${it.key}:${router.key}" == screenKey }) {
                ScreenEffectRegistry.disposeScreen(screenKey)
                // Its models (kept per screen key) go too: the next entry makes fresh ones.
                app.mvi.ScopeRegistry.clearKeyScopes(screenKey)
            }
        }
    }
}
