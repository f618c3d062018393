package router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import app.mvi.ScopeRegistry
import app.navigation.router.RouterState
import app.state2.MutableOrderedSet
import navigation.compose.Screen
import routing.LocalRouter
import routing.LocalScreenKey
import routing.LocalSaveableStateHolder
import zenvaza.createStack

/**
 * Creates a router whose stack starts with rootScreen (which is never popped), nested under the
 * router of the caller, and provides it to content.
 */
@Composable
fun SingleScreenRouterProvider(
    rootScreen: Screen,
    key: String? = null,
    isBottomSheet: Boolean = false,
    content: @Composable (RouterState) -> Unit,
) {
    val parent = LocalRouter.current
    val routerKey = key ?: rootScreen.key
    val router = remember(routerKey, parent) {
        RouterState(
            state = listOf(rootScreen).createStack(1),
            key = if (isBottomSheet) "$routerKey:sheet" else routerKey,
            parent = parent,
            screenStateKeys = MutableOrderedSet.from(emptySet()),
            bottomSheetState = emptyList<Screen>().createStack(),
            bottomSheetStateKeys = MutableOrderedSet.from(emptySet()),
        )
    }
    ProvideRouter(router, content)
    // Once the screen that holds this router has left its parent's stack, the models of the screens drawn in the
    // router go with it (they are kept per screen key), so the next entry makes fresh ones.
    val hostKey = LocalScreenKey.current
    DisposableEffect(router) {
        onDispose {
            val stack = parent?.let { it.state.items + it.bottomSheetState.items }
            if (stack != null && hostKey != null && stack.none { "${it.key}:${parent.key}" == hostKey }) {
                router.getScreenStateKeysSet().forEach(ScopeRegistry::clearKeyScopes)
            }
        }
    }
}

@Composable
internal fun ProvideRouter(router: RouterState, content: @Composable (RouterState) -> Unit) {
    val holder = LocalSaveableStateHolder.current ?: rememberSaveableStateHolder()
    CompositionLocalProvider(LocalRouter provides router, LocalSaveableStateHolder provides holder) {
        content(router)
    }
}
