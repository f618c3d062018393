package org.koin.generated.DefaultKy

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DrawBackgroundBehind(val brushState: State<Color>): (DrawScope) -> Unit {
    override fun invoke(drawBackground: DrawScope) {
        // Reads the brush state at draw time, so every redraw uses the current value.
        drawBackground.drawRect(brushState.value)
    }
}
