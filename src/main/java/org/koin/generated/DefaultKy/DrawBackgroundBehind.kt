package org.koin.generated.DefaultKy

import androidx.compose.runtime.State
import k2.s1_2
import m2.f_2

internal class DrawBackgroundBehind(val brushState: State): (f_2) -> Unit {
    override fun invoke(drawBackground: f_2) {
        // Reads the brush state at draw time, so every redraw uses the current value; the cast
        // fails if the value is not s1_2.
        drawBackground.w0((brushState.value as s1_2).A())
    }
}
