/*
 * Applies one transform-gesture step to shared Compose state: it multiplies the scale by the
 * gesture's zoom, kept within 1 to 2, and shifts the x and y offsets by the zoomed pan.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Lambda
import kotlin.math.cos
import kotlin.math.sin

class DragScaleUpdater(
    val scaleState: MutableState<Float>,
    val xState: MutableState<Float>,
    val yState: MutableState<Float>
) : Lambda<Unit>(4), Function4<Any, Any, Any, Any, Unit> {
    override fun invoke(centroid: Any, pan: Any, zoom: Any, rotation: Any) {
        val panVector = pan as Offset
        val zoomFactor = zoom as Float

        val newScale = scaleState.value * zoomFactor
        // An out-of-range product leaves the scale unchanged: at 1.5, a zoom of 1.5 gives 2.25,
        // which is dropped.
        if (newScale in 1f..2f) {
            scaleState.value = newScale
        }

        val zoomedX = panVector.x * zoomFactor
        val zoomedY = panVector.y * zoomFactor
        // The gesture's rotation is not applied; the pan is turned by a fixed angle of zero
        val rotationRad = 0.0

        // With an angle of zero this adds the zoomed pan as it is: pan (10, -4) at zoom 2 moves x
        // by 20 and y by -8.
        xState.value += (zoomedX * cos(rotationRad) - zoomedY * sin(rotationRad)).toFloat()
        yState.value += (zoomedX * sin(rotationRad) + zoomedY * cos(rotationRad)).toFloat()
    }
}
