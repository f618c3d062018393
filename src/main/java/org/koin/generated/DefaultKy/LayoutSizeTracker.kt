/*
 * Layout callback that writes each measured size into a Compose state, so readers of sizeState
 * recompose when the size changes.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

class LayoutSizeTracker(private val sizeState: MutableState<IntSize>) :
    (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        sizeState.value = coordinates.size
    }
}
