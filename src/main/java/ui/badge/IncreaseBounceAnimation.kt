/*
 * Bounces scaleX whenever a shown count rises or drops: 200 ms up to 1.3, then 800 ms back to 1.
 */
package ui.badge

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun IncreaseBounceAnimation(target: Animatable<Float, AnimationVector1D>) {
    target.animateTo(1.3f, tween(200))
    target.animateTo(1f, tween(800))
}
