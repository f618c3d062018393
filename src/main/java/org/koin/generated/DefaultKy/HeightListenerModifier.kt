/*
 * Attaches an onGloballyPositioned callback: a CoordinatesMinHeightTracker holding the current
 * density and the caller's Dp state, so it runs whenever the layout is positioned.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

public fun Modifier.heightListener(heightState: MutableState<Dp>): Modifier {
    // composed provides a composition scope, so LocalDensity.current is read at each call site.
    return composed {
        val density = LocalDensity.current
        this.onGloballyPositioned(CoordinatesMinHeightTracker(density = density, maxHeight = heightState))
    }
}
