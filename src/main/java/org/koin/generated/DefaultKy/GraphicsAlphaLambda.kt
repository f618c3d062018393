package org.koin.generated.DefaultKy

import androidx.compose.runtime.State
import k2.i2_2

/**
 * Applies the current alpha state to the graphics layer each time the layer block runs.
 */
public class GraphicsAlphaLambda(
    private val alphaState: State<Float>
) : Function1<i2_2, Unit> {
    override fun invoke(graphicsLayer: i2_2) {
        graphicsLayer.D(alphaState.value)
    }
}
