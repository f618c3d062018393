package routing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.staticCompositionLocalOf
import app.navigation.router.RouterState
import navigation.compose.Screen
import zenvaza.Router

/** The router whose stacks the current screen belongs to. */
val LocalRouter: ProvidableCompositionLocal<RouterState?> = staticCompositionLocalOf { null }

/** The saved-state key of the screen being drawn; null outside a screen. */
val LocalScreenKey: ProvidableCompositionLocal<String?> = staticCompositionLocalOf { null }

val LocalSaveableStateHolder: ProvidableCompositionLocal<SaveableStateHolder?> = staticCompositionLocalOf { null }

@Composable
fun getLocalRouter(): RouterState = checkNotNull(LocalRouter.current) { "No router is provided here" }

/** The bottom sheet stack of the current router. */
@Composable
fun getLocalBottomSheetState(): Router<Screen> = getLocalRouter().bottomSheetState

fun RouterState.requireParentRouter(): RouterState = checkNotNull(parent) { "Router $key has no parent" }
