/*
 * Builds horizontal slide-plus-fade transitions: an entering screen starts 96dp to the left and an
 * exiting screen moves 96dp to the right, both over 450 ms on a custom path curve. The fades are
 * 83 ms linear tweens, delayed 50 ms on enter and 35 ms on exit.
 */
package app.ui.transition

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.PathEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.LinearEasing

/**
 * Curve from (0,0) to (1,1) that rises steeply early, reaching 0.4 of the distance at about a
 * sixth of the time, then eases to the end.
 */
private val pathEasing = PathEasing(
    PathParser().parsePathString("M0,0 C0.05,0 0.133333,0.06 0.166666,0.4 C0.208333,0.82 0.25,1 1,1").toPath()
)

private val easeIn = CubicBezierEasing(0.3f, 0f, 1f, 1f)

fun slideInSpec(density: Density): EnterTransition {
    return slideInHorizontally(
        animationSpec = slideKeyframes(), initialOffsetX = { -density.dpToSlideOffset().toInt() }
    ) + fadeIn(animationSpec = slideInTween())
}

fun slideOutSpec(density: Density): ExitTransition {
    return slideOutHorizontally(animationSpec = slideKeyframes(), targetOffsetX = { density.dpToSlideOffset().toInt() }) + fadeOut(
        animationSpec = slideOutTween()
    )
}


private fun slideInTween(): TweenSpec<Float> {
    return tween(durationMillis = 83, delayMillis = 50, easing = LinearEasing)
}

private fun slideOutTween(): TweenSpec<Float> {
    return tween(durationMillis = 83, delayMillis = 35, easing = LinearEasing)
}

private fun slideKeyframes(): TweenSpec<IntOffset> {
    // 300 times 1.5 gives 450 ms.
    return tween(durationMillis = (300 * 1.5).toInt(), easing = pathEasing)
}

/**
 * Rounds 96dp to whole pixels for this density, for example 288 px at density 3.
 */
private fun Density.dpToSlideOffset() = 96.dp.roundToPx()
