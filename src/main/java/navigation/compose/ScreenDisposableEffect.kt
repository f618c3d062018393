/*
 * Registers a screen-scoped disposable effect with ScreenEffectRegistry from composition, in a
 * single-key form and a vararg form that differ only in how they build the key set. Each call
 * pairs the current screen key with an effect key held by rememberSaveable. The registry then uses
 * the key set to decide whether to run the effect, run it again or leave it alone. Nothing here
 * disposes the effect when it leaves composition; disposal goes through the registry.
 */
package navigation.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import app.state2.currentValue
import app.state2.generateUniqueKey
import navigation.ScreenDisposableEffectResult
import navigation.ScreenDisposableEffectScope
import routing.LocalScreenKey

@Composable
fun ScreenDisposableEffect(
    key: Any? = null,
    enabled: Boolean = true,
    effect: ScreenDisposableEffectScope.() -> ScreenDisposableEffectResult,
) {
    val screenKey = LocalScreenKey.currentValue
    // Saveable so this call site keeps the same identity in the registry across recomposition and
    // saved-state restore; a fresh key would look like a new entry and run the effect again.
    val effectKey = rememberSaveable { generateUniqueKey() }

    // Rebuilt only when key changes, and wrapped in a one-element set so the registry compares
    // keys the same way for both forms.
    val derivedKeys by remember(key) { derivedStateOf { setOf(key) } }
    val registeredKeys = derivedKeys

    // The registry re-runs the effect only when the stored keys differ from the current ones
    LaunchedEffect(registeredKeys) {
        // keysChanged compares the stored set with the current one, and enabled decides whether
        // the old result is disposed before the effect runs again.
        ScreenEffectRegistry.registerEffect(
            screenStateKey = screenKey,
            effectKey = effectKey,
            keys = derivedKeys,
            keysChanged = { keys -> keys != derivedKeys },
            disposeIfConditionMet = enabled,
            effect = effect,
        )
    }
}

@Composable
fun ScreenDisposableEffect(
    vararg keys: Any?,
    enabled: Boolean = true,
    effect: ScreenDisposableEffectScope.() -> ScreenDisposableEffectResult,
) {
    val screenKey = LocalScreenKey.currentValue
    val effectKey = rememberSaveable { generateUniqueKey() }

    // Duplicates collapse and set equality ignores order, so keys ("a", "b") and ("b", "a") give
    // equal sets: neither restarts the LaunchedEffect nor counts as a change.
    val derivedKeys by remember(keys) { derivedStateOf { keys.toList().toSet() } }
    val registeredKeys = derivedKeys

    // The registry re-runs the effect only when the stored keys differ from the current ones
    LaunchedEffect(registeredKeys) {
        ScreenEffectRegistry.registerEffect(
            screenStateKey = screenKey,
            effectKey = effectKey,
            keys = derivedKeys,
            keysChanged = { keys ->
                keys != derivedKeys
            },
            disposeIfConditionMet = enabled,
            effect = effect,
        )
    }
}
