/*
 * Drives scaleX on disappear over 850 ms, returning to 1 while alpha hides the badge.
 */
package ui.badge

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes

internal suspend fun DisappearPulseAnimation(target: Animatable<Float, AnimationVector1D>) {
    target.animateTo(
        targetValue = 1f,
        animationSpec = keyframes {
            durationMillis = 850

            // Swells to 1.2, then shrinks to 0.4 at 650 ms.
            1.2f at 300
            0.8f at 500
            0.4f at 650
            1.0f at 850
        }
    )
}
