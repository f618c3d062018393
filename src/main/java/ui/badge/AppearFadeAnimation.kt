/*
 * Drives scaleY on appear over 850 ms, matching the badge's fixed delay.
 */
package ui.badge

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes

internal suspend fun AppearFadeAnimation(target: Animatable<Float, AnimationVector1D>) {
    target.animateTo(
        targetValue = 1f,
        animationSpec = keyframes {
            durationMillis = 850

            // Squashes to 0.1 at 350 ms, then overshoots to 1.2 before settling at 1.
            0.30f at 200
            0.10f at 350
            1.20f at 550
            1.00f at 850
        }
    )
}
