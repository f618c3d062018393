/*
 * Wraps stacks the caller owns in a RouterState whose parent is the enclosing router, then
 * provides it to content through ProvideRouter.
 */
package router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.navigation.router.RouterState
import app.state2.MutableOrderedSet
import navigation.compose.Screen
import routing.LocalRouter
import zenvaza.Router as Stack

/** Provides a router over stacks the caller keeps (a tab keeps its own), nested under the caller's router. */
@Composable
fun StatefulRouterProvider(
    stack: Stack<Screen>,
    bottomSheetState: Stack<Screen>,
    savedStateKey: String,
    content: @Composable (RouterState) -> Unit,
) {
    val parent = LocalRouter.current
    // Keyed on all four inputs: a new stack, sheet stack, key or parent builds a new router, while
    // plain recomposition reuses the same one.
    val router = remember(stack, bottomSheetState, savedStateKey, parent) {
        // The screen state key sets start empty for each new router.
        RouterState(
            state = stack,
            key = savedStateKey,
            parent = parent,
            screenStateKeys = MutableOrderedSet.from(emptySet()),
            bottomSheetState = bottomSheetState,
            bottomSheetStateKeys = MutableOrderedSet.from(emptySet()),
        )
    }
    ProvideRouter(router, content)
}
