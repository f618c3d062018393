/*
 * Renders a router's main stack and then a modal bottom sheet that shows the router's separate
 * bottom-sheet stack. CurrentRouterContent draws router.stack through RouterStackContent and then
 * calls BottomSheetScreen, which shows the sheet while bottomSheetStack is not empty. When the
 * sheet content leaves composition, a disposable clears each rendered key from ScopeRegistry,
 * RenderableScreenRegistry and the router. Which disposable is used depends on whether a
 * LocalScreenKey is present.
 */
package navigation.compose

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import common.AnimatedBottomSheet
import app.state2.DisposableEffectUnlessChangingConfiguration
import navigation.ScreenDisposableEffectResult
import routing.LocalScreenKey
import zenvaza.Router
import app.mvi.ScopeRegistry
import transitions.BottomSheetTransitions

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun BottomSheetScreen(
    router: Router,
    config: BottomSheetConfig = DefaultBottomSheetConfig,
    fallbackConfig: BottomSheetConfig = DefaultBottomSheetConfig,
)
{
    // With skipPartiallyExpanded set to true, the sheet is either fully expanded or hidden, with
    // no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Hay pantallas abiertas en el bottom sheet
    val hasSheets = !router.bottomSheetStack.isEmpty()

    // Visibility follows the stack. A dismiss request empties the whole stack. Dismissing on back
    // press is turned off, so back goes through the BackHandler below.
    AnimatedBottomSheet(
        visible = hasSheets,
        // Limpiar todos los bottom sheets abiertos
        onDismissRequest = { router.bottomSheetStack.clear() },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = contentColorFor(MaterialTheme.colorScheme.surface),
        scrimColor = MaterialTheme.colorScheme.scrim.copy(alpha = 0.55f),
        dragHandle = null,
        properties = ModalBottomSheetProperties(shouldDismissOnBackPress = false),
    )
    {
        // The disposable reads the router from this state, so it uses the latest router passed in,
        // not the one captured when the effect started.
        val routerState = rememberUpdatedState(router)
        // Inside a screen, cleanup is tied to that screen and also clears the router's id scope
        // and contents. At top level, it is skipped during configuration changes and ends with
        // release().
        if (LocalScreenKey.current != null) {
            ScreenDisposableEffect(routerState.value, false) {
                StateRouterDisposable(routerState)
            }
        } else {
            DisposableEffectUnlessChangingConfiguration(Unit) {
                RouterDisposable(router)
            }
        }

        Box(Modifier.navigationBarsPadding()) {
            if (hasSheets) {
                RouterStackContent(
                    router,
                    router.bottomSheetStack,
                    isBottomSheet = true,
                    transitionSpec = BottomSheetTransitions,
                    config = config,
                    fallbackConfig = fallbackConfig,
                )
            } else {
                // When the stack is empty, this keeps 160 dp of content in the sheet so it still
                // has a height.
                Spacer(Modifier.height(160.dp))
            }
        }

        // Con una sola pantalla, atrás la quita del bottom sheet
        BackHandler(enabled = router.bottomSheetStack.size == 1) {
            // Popping the only sheet empties the stack, which makes visible false and hides the
            // sheet.
            router.bottomSheetStack.pop()
        }
    }
}

@Composable
public fun CurrentRouterContent(
    router: Router,
    modifier: Modifier = Modifier,
    animated: Boolean = true,
    config: BottomSheetConfig? = null,
    fallbackConfig: BottomSheetConfig? = null,
    alignment: Alignment = Alignment.TopStart,
    screenKey: (Screen) -> String = { it.key },
    onClose: (() -> Unit)? = null,
    content: @Composable AnimatedContentScope.(Screen) -> Unit = { it.renderScreen() },
)
{
    RouterStackContent(
        router,
        router.stack,
        modifier,
        false,
        animated,
        config = config,
        fallbackConfig = fallbackConfig,
        contentAlignment = alignment,
        key = screenKey,
        onEmpty = onClose,
        content = content,
    )
    // The sheet uses the default configs, so this function's config and fallbackConfig only reach
    // the main stack.
    BottomSheetScreen(router)
}

internal class StateRouterDisposable(
    private val router: State<Router>
) : ScreenDisposableEffectResult {
    /**
     * For each rendered key, its scopes and registry entry are removed before the router forgets
     * it. After that, the router's id scope is cleared and the router is emptied.
     */
    override fun dispose() {
        // Limpiar todas las pantallas renderizables
        router.value.renderedKeys.forEach {
            ScopeRegistry.clearKeyScopes(it)
            RenderableScreenRegistry.remove(it)
            router.value.forgetKey(it)
        }

        // Limpiar scopes
        ScopeRegistry.clearKeyScopes(router.value.id)
        router.value.clear()
    }
}


internal class RouterDisposable(private val router: Router) :
    DisposableEffectResult {
    /**
     * Unlike StateRouterDisposable, this keeps the router captured at creation, leaves the
     * router-id scope untouched and ends with release() instead of clear().
     */
    override fun dispose() {
        // Limpiar todas las pantallas renderizables
        router.renderedKeys.forEach {
            ScopeRegistry.clearKeyScopes(it)
            RenderableScreenRegistry.remove(it)
            router.forgetKey(it)
        }
        router.release()
    }
}
