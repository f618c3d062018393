package app.ui.transition

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Density
import navigation.compose.ScreenOptions
import x.j0_2
import y.g0_2
import y.k_2

data class AndroidSlideTransitionTransitionPredictiveBack(private val density: Density) : ScreenOptions {

    /**
     * This 100ms Float tween is independent of the 450ms slide specs.
     */
    override val animationSpec: k_2<Float> =
        tween(durationMillis = 100, easing = g0_2.e())

    /**
     * This returns the slide-out exit transition, rebuilt with the stored density on each read.
     */
    override val sheetConfig: ExitTransition
        get() = slideOutSpec(density)

    override val shape: j0_2
        get() = super.shape

    /**
     * This returns the slide-in enter transition for the same density.
     */
    override val colors: EnterTransition
        get() = slideInSpec(density)

    override val elevation: Float = -1f

}
