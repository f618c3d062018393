/*
 * Used as a layout callback, it converts each measured pixel height to Dp.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Density

class CoordinatesMinHeightTracker(
    val density: Density,
    val maxHeight: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val newHeight = with(density) { coordinates.size.height.toDp() }
        // Only a taller value replaces the stored one, so heights 40dp then 30dp leave 40dp.
        if (maxHeight.value < newHeight) {
            maxHeight.value = newHeight
        }
    }
}
