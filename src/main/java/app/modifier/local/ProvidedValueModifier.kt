/*
 * Extends Modifier with a ModifierLocalProvider element that reports the given key and serves its
 * value from state computed by defaultFactory.
 */
package app.modifier.local

import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

fun <T> Modifier.withProvidedValue(
    key: DefaultModifierLocal,
    defaultFactory: () -> T
): Modifier {
    val inspectorInfo: (InspectorInfo) -> Unit = if (isDebugInspectorInfoEnabled) {
        { _ -> }
    } else {
        NoInspectorInfo
    }
    return then(
        object : InspectorValueInfo(inspectorInfo), ModifierLocalProvider {
            // derivedStateOf caches the factory result and recomputes it only when snapshot state
            // read by the factory changes, so getValue does not rerun defaultFactory on every
            // read.
            private val state = derivedStateOf(defaultFactory)

            override fun getKey(): DefaultModifierLocal = key

            override fun getValue(): T = state.value
        }
    )
}
