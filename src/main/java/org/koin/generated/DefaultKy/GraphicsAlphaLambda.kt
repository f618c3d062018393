package org.koin.generated.DefaultKy

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Applies the state to the graphics layer each time the layer block runs: the only caller (the
 * spinner in LoaderKt) hands in its rotation in degrees, so it turns the layer (rotationZ).
 */
public class GraphicsAlphaLambda(
    private val alphaState: State<Float>
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.rotationZ = alphaState.value
    }
}
