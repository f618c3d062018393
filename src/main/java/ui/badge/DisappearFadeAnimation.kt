/*
 * Drives scaleY on disappear over 850 ms and ends at 1, so the next appear starts unscaled.
 */
package ui.badge

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes

internal suspend fun DisappearFadeAnimation(target: Animatable<Float, AnimationVector1D>) {
    target.animateTo(
        targetValue = 1f,
        animationSpec = keyframes {
            durationMillis = 850

            // Swells to 1.2, then squashes to 0.1.
            1.20f at 300
            0.10f at 500
            0.30f at 650
            1.00f at 850
        }
    )
}
