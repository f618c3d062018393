/*
 * Drives scaleX on appear over 850 ms, so it ends together with the badge's fixed delay.
 */
package ui.badge

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes

internal suspend fun AppearPulseAnimation(target: Animatable<Float, AnimationVector1D>) {
    target.animateTo(
        targetValue = 1f,
        animationSpec = keyframes {
            durationMillis = 850

            // Dips to 0.5, then overshoots to 1.2 at 550 ms.
            0.50f at 200
            0.80f at 350
            1.20f at 550
            1.00f at 850
        }
    )
}
