/*
 * Wraps a single Compose MutableState that may hold any value.
 */
package fragmentstate

import androidx.compose.runtime.MutableState

internal class FragmentState(
    val state: MutableState<Any?>
)
