/*
 * Extends Modifier with a call that appends an ObserverCallbackNode holding the supplier callback,
 * plus inspector info that records nothing.
 */
package app.modifier.local

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

fun Modifier.applyInspector(
    supplier: (Any?) -> Unit
): Modifier {
    // Debug builds of inspector info get an empty lambda; otherwise the shared NoInspectorInfo
    // constant is passed.
    val inspectorInfo: (InspectorInfo) -> Unit = if (isDebugInspectorInfoEnabled) {
        { _ -> }
    } else {
        NoInspectorInfo
    }

    return then(
        other = ObserverCallbackNode(
            supplier,
            inspectorInfo
        )
    )
}
