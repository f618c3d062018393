/*
 * Fades the badge alpha in over 350 ms on appear.
 */
package ui.badge

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes

internal suspend fun AppearBounceAnimation(target: Animatable<Float, AnimationVector1D>) {
    target.animateTo(
        targetValue = 1f,
        animationSpec = keyframes {
            durationMillis = 350

            // Starting from 0 after a disappear, alpha reaches 0.6 by 200 ms, then full opacity.
            0.60f at 200
            1.00f at 350
        }
    )
}
