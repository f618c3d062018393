/*
 * Draws a moving gradient band across placeholder boxes, with one ShimmerProvider driving the
 * ShimmerBox children inside it. The provider measures its own size, derives a direction vector
 * and band length, and animates a progress value. It passes a ShimmerConfig and that progress down
 * through modifier locals. Each box copies them, plus its root position, into its own state, and a
 * draw cache rebuilds the gradient when any of them changes. Boxes count themselves in and out
 * through the config's callback, and the provider animates only while that count is positive.
 */
@file:JvmName("ShimmerKt")

package ui.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.modifier.modifierLocalConsumer
import androidx.compose.ui.modifier.modifierLocalOf
import androidx.compose.ui.modifier.modifierLocalProvider
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import kotlin.math.cos
import kotlin.math.sin

import app.chat.pharmacist.ColorTokens

/**
 * Null outside a provider, so such a box gets no draw modifier, never registers and draws no
 * gradient.
 */
private val defaultShimmerConfig = modifierLocalOf<ShimmerConfig?> { null }
private val defaultShimmerOffset = modifierLocalOf { 0f }

/**
 * composed gives each modified element its own remembered state holders, which the remember calls
 * in shimmerAnimation rely on.
 */
private fun Modifier.shimmerAnimationModifier(
    shape: Shape,
    baseColor: Color,
    highlightColor: Color
): Modifier = this.composed {
    shimmerAnimation(baseColor, highlightColor, shape)
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun Modifier.shimmerAnimation(
    baseColor: Color,
    highlightColor: Color,
    shape: Shape
): Modifier {
    // Starts null until the consumer below fills it; getConfig reads it during composition, so
    // that write recomposes this modifier and turns drawing and registration on.
    val shimmerConfig = remember { mutableStateOf<ShimmerConfig?>(null) }
    val progressState = remember { mutableFloatStateOf(0f) }
    val onShimmerEffect = getConfig(shimmerConfig)?.onShimmerEffect
    val positionState = remember { mutableStateOf(Offset.Zero) }

    // drawWithCache reruns its block when a state it read changes, so each progress or position
    // update rebuilds the gradient.
    val scopedModifier = getConfig(shimmerConfig)?.let { config ->
        Modifier.drawWithCache {
            drawShimmerCache(
                config = config,
                baseColor = baseColor,
                highlightColor = highlightColor,
                progressState = progressState,
                positionState = positionState,
                shape = shape,
                drawScope = this
            )
        }
    } ?: Modifier

    // Registers this box with the provider while it is in the composition
    onShimmerEffect?.let { effect ->
        DisposableEffect(Unit) {
            // Calling with false increments the provider's count, which starts the animation if
            // this is the first box.
            effect(false)
            // The handle undoes the increment when the box leaves the composition or the config
            // becomes null and this effect is dropped.
            ShimmerDisposableHandle(effect)
        }
    }

    return this
        .modifierLocalConsumer {
            // Runs again when the provided values change, copying them into state the draw cache
            // observes.
            setProgressValue(progressState, defaultShimmerOffset.current)
            setConfig(shimmerConfig, defaultShimmerConfig.current)
        }
        .onGloballyPositioned {
            setPosition(positionState, it.positionInRoot())
        }
        .then(scopedModifier)
}

private fun getProgressValue(progressState: MutableFloatState) = progressState.floatValue

private fun setProgressValue(progressState: MutableFloatState, progress: Float) {
    progressState.floatValue = progress
}

private fun getPosition(positionState: MutableState<Offset>) = positionState.value

private fun setPosition(positionState: MutableState<Offset>, position: Offset) {
    positionState.value = position
}

private fun getConfig(shimmerConfig: MutableState<ShimmerConfig?>) = shimmerConfig.value

private fun setConfig(shimmerConfig: MutableState<ShimmerConfig?>, config: ShimmerConfig?) {
    shimmerConfig.value = config
}

/**
 * Builds one box's gradient from the shared config plus this box's progress and root position, and
 * returns the draw step.
 */
private fun drawShimmerCache(
    config: ShimmerConfig,
    baseColor: Color,
    highlightColor: Color,
    progressState: MutableFloatState,
    positionState: MutableState<Offset>,
    shape: Shape,
    drawScope: CacheDrawScope
): DrawResult {
    // Gradient start along the shimmer direction, shifted by this box's position
    // so that all boxes of one provider show a single continuous sweep
    val d = (getProgressValue(progressState) * (config.containerSize.width + config.shimmerLength) - config.shimmerLength) -
            (getPosition(positionState).x * config.dx) - (getPosition(positionState).y * config.dy)
    // Example with angle 0 (dx 1, dy 0), width 400 and shimmerLength 0.35, so L is 140: a box at
    // root x 100 with progress 0.5 gets d = 0.5 * 540 - 140 - 100 = 30, and the band spans local x
    // 30 to 170. Positions are root coordinates, so d is measured from the root origin.
    val start = Offset(config.dx * d, config.dy * d)
    // End lies L pixels past start on the same unit vector, so the highlight stop sits mid-band.
    val end = Offset((config.shimmerLength + d) * config.dx, (d + config.shimmerLength) * config.dy)

    // linearGradient clamps by default, so everything outside the band is painted in the base
    // color.
    val shader = Brush.linearGradient(
        listOf(baseColor, highlightColor, baseColor),
        start,
        end
    )
    // Fills the outline at the current size, inside the clip ShimmerBox applies first.
    return drawScope.onDrawBehind {
        drawOutline(
            shape.createOutline(size, layoutDirection, this),
            shader
        )
    }
}

/**
 * Outside a ShimmerProvider this is an empty clipped box.
 */
@Composable
@JvmName("ShimmerBox")
fun ShimmerBox(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(8.dp),
    baseColor: Color = ColorTokens.getColorInfo(),
    highlightColor: Color = ColorTokens.getColorWhite().copy(alpha = 0.6f)
) {
    Box(
        modifier = modifier
            .clip(shape)
            .shimmerAnimationModifier(
                shape = shape,
                baseColor = baseColor,
                highlightColor = highlightColor
            )
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ShimmerProvider(
    modifier: Modifier = Modifier,
    durationMillis: Int = 1500,
    shimmerLength: Float = 0.35f,
    angle: Float = 25f,
    content: @Composable BoxScope.() -> Unit
) {
    // Last measured size of the provider Box; IntSize.Zero until first measured, which makes the
    // band length 0.
    var totalBoxCount by remember { mutableStateOf(IntSize.Zero) }

    var shimmerBoxCount by remember { mutableIntStateOf(0) }

    // Animate only while at least one shimmer box is attached
    val shimmering by remember {
        derivedStateOf { shimmerBoxCount > 0 }
    }

    val progress = if (shimmering) {
        val infiniteTransition = rememberInfiniteTransition(label = "shimmer")
        // Runs 0 to 2 and restarts: d covers -L to the width during the first half (750 ms by
        // default) and lies past the width for the second.
        val shimmerProgress by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 2f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "shimmerProgress"
        )
        shimmerProgress
    } else 0f

    // The angle is in degrees from the x axis, and dx and dy form the unit vector the gradient
    // runs along.
    val angleRad = remember(angle) { Math.toRadians(angle.toDouble()).toFloat() }
    val dx = remember(angleRad) { cos(angleRad) }
    val dy = remember(angleRad) { sin(angleRad) }
    // Band length in pixels, for example 400 * 0.35 = 140.
    val shimmerLengthPx = totalBoxCount.width * shimmerLength

    // Keyed only on the measured size, so a resize rebuilds the config but a change to
    // durationMillis, angle or shimmerLength alone does not.
    val config = remember(totalBoxCount) {
        ShimmerConfig(
            durationMillis = durationMillis,
            containerSize = totalBoxCount,
            dx = dx,
            dy = dy,
            shimmerLength = shimmerLengthPx,
            onShimmerEffect = { setCount ->
                if (setCount) {
                    // true arrives from a box's disposal handle and false from its attach effect.
                    shimmerBoxCount--
                } else {
                    shimmerBoxCount++
                }
            }
        )
    }

    // progress is read during composition, so each animation frame recomposes this Box and
    // provides the new value to every consumer inside.
    Box(
        modifier = modifier
            .onSizeChanged {
                totalBoxCount = it
            }
            .modifierLocalProvider(defaultShimmerConfig) { config }
            .modifierLocalProvider(defaultShimmerOffset) { progress }
    ) {
        content()
    }
}
