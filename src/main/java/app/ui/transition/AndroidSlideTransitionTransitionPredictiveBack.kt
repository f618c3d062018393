/*
 * Screen options that reuse the shared slide-and-fade specs for enter and exit, run back-gesture
 * progress on a 100 ms linear tween, and report a z-index of -1.
 */
package app.ui.transition

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Density
import navigation.compose.ScreenOptions

data class AndroidSlideTransitionTransitionPredictiveBack(private val density: Density) : ScreenOptions {

    override fun backAnimationSpec(): AnimationSpec<Float> =
        tween(durationMillis = 100, easing = LinearEasing)

    override fun exitTransition(): ExitTransition = slideOutSpec(density)

    override fun enterTransition(): EnterTransition = slideInSpec(density)

    override fun zIndex(): Float = -1f

}
