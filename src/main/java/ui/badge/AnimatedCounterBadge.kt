package ui.badge

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

/**
 * Displays an animated counter badge with support for appearance, disappearance, increase, and decrease animations.
 *
 * This component shows a small circular badge with a numeric label, animating visual cues
 * when the count value changes. The badge is hidden when the count is zero or less than zero.
 *
 * **Important:** This component expects a non-null `Int` value. If a nullable/optional value
 * (such as `Int?`) is required, handle the nullable case outside this component and only call it
 * when a concrete value is available.
 *
 * Example usage:
 * ```
 * val count: Int? = ...
 * if (count != null) {
 *     AnimatedCounterBadge(count = count)
 * }
 * ```
 *
 * @param count The number to display in the badge. Must be a non-null Int.
 * @param modifier Modifier to be applied to the badge composable.
 */
@Composable
fun AnimatedCounterBadge(
    count: Int,
    modifier: Modifier = Modifier
) {
    // Negative counts are clamped to zero, so every later comparison treats them exactly like
    // zero.
    val normCount = max(count, 0)

    // Starts at zero, so the first positive count always takes the Appearing path.
    var prevCount by remember { mutableIntStateOf(0) }

    var animState by remember { mutableStateOf(UserInfoLink.Hidden) }

    // Counts above 99 collapse to "99+"; zero shows "0" only while leaving a visible state,
    // otherwise a blank placeholder.
    val targetLabel = when {
        normCount > 99 -> "99+"
        normCount <= 0 && (prevCount > 0 || animState == UserInfoLink.Disappearing) -> "0"
        normCount <= 0 && prevCount <= 0 -> " "
        else -> normCount.toString()
    }

    // Holds the label actually rendered, which can lag behind targetLabel while an appear
    // animation runs.
    var label by remember { mutableStateOf(targetLabel) }

    // Matches the 850 ms keyframe duration of the appear and disappear animations.
    val durDelay = 850L

    val scaleX = remember { Animatable(1f) }
    val scaleY = remember { Animatable(1f) }
    val alpha = remember { Animatable(1f) }

    // Classifies the change against the previous count; an unchanged count leaves animState as it
    // was.
    LaunchedEffect(normCount) {
        if (normCount > 0 && prevCount <= 0) {
            animState = UserInfoLink.Appearing
        } else if (normCount <= 0 && prevCount > 0) {
            animState = UserInfoLink.Disappearing
        } else if (normCount > prevCount) {
            animState = UserInfoLink.Increasing
        } else if (normCount < prevCount) {
            animState = UserInfoLink.Decreasing
        }
        // Updated last, because every branch above compares against the old value.
        prevCount = normCount
    }

    // Keyed on the label rather than the count, so 120 to 130 (both "99+") never restarts it.
    LaunchedEffect(targetLabel) {
        if (targetLabel != label) {
            // A blank label means the badge was not shown yet; wait for the appear animation first
            if (label.isBlank()) {
                delay(durDelay)
            }
            label = targetLabel
        }
    }

    // Reads the animState set by the effect above, so the classifying effect must stay declared
    // first.
    LaunchedEffect(normCount) {
        when (animState) {
            UserInfoLink.Appearing -> {
                launch { AppearPulseAnimation(scaleX) }
                launch { AppearFadeAnimation(scaleY) }
                // The alpha target gets the short 350 ms keyframes, while both scale axes run 850
                // ms.
                launch { AppearBounceAnimation(alpha) }
                // Keeps this effect busy until the appear keyframes finish.
                delay(durDelay)
            }

            UserInfoLink.Disappearing -> {
                launch { DisappearPulseAnimation(scaleX) }
                launch { DisappearFadeAnimation(scaleY) }
                launch { DisappearAlphaAnimation(alpha) }
                delay(durDelay)
                // Hidden is set only after the 850 ms wait, so the Box stays composed while the
                // disappear keyframes play.
                animState = UserInfoLink.Hidden
            }

            // Increasing and Decreasing start the same bounce on both axes; only the label slide
            // direction differs.
            UserInfoLink.Increasing -> {
                launch { alpha.animateTo(1f) }
                launch { IncreaseBounceAnimation(scaleX) }
                launch { DecreaseBounceAnimation(scaleY) }
            }

            UserInfoLink.Decreasing -> {
                launch { alpha.animateTo(1f) }
                launch { IncreaseBounceAnimation(scaleX) }
                launch { DecreaseBounceAnimation(scaleY) }
            }

            else -> { }
        }
    }

    // Animations keep running in the effects while hidden, but nothing is drawn.
    if (animState != UserInfoLink.Hidden) {
        Box(
            modifier = modifier
                .graphicsLayer {
                    this.scaleX = scaleX.value
                    this.scaleY = scaleY.value
                    this.alpha = alpha.value
                }
                .background(ColorTokens.colorPinkLight, RoundedCornerShape(50))
                .clip(RoundedCornerShape(50)),
            contentAlignment = Alignment.Center
        ) {
            // Each label change slides the old number out and the new one in.
            AnimatedContent(
                targetState = label,
                transitionSpec = {
                    val spec = tween<IntOffset>(400)
                    val fadeSpec = tween<Float>(400, 0, LinearEasing)

                    if (animState == UserInfoLink.Increasing) {
                        (slideInVertically(spec) { -it } + fadeIn(fadeSpec))
                            .togetherWith(slideOutVertically(spec) { it } + fadeOut(fadeSpec))
                            .using(SizeTransform(clip = false))
                    } else {
                        (slideInVertically(spec) { it } + fadeIn(fadeSpec))
                            .togetherWith(slideOutVertically(spec) { -it } + fadeOut(fadeSpec))
                            .using(SizeTransform(clip = false))
                    }
                },
                label = "BadgeAnimationContainer"
            ) { shown ->
                Text(
                    text = shown,
                    modifier = Modifier.padding(horizontal = 5.dp),
                    color = ColorTokens.colorWhite,
                    style = Typography.labelMedium,
                )
            }
        }
    }
}
