/*
 * Fades alpha to 0 over 850 ms, the span the badge waits before hiding.
 */
package ui.badge

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes

internal suspend fun DisappearAlphaAnimation(target: Animatable<Float, AnimationVector1D>) {
    target.animateTo(
        targetValue = 0f,
        animationSpec = keyframes {
            durationMillis = 850

            // Drops only to 0.6 by 650 ms, then fades out quickly.
            0.60f at 650
            0.00f at 850
        }
    )
}
