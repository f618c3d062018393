package org.koin.generated.DefaultKy

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import sid.sdk.ui.design_system.ShimmerEnd
import sid.sdk.ui.design_system.ShimmerStart

/**
 * Модификатор для отображения эффекта мерцания (shimmer) на элементе.
 * Отображает анимированный градиент, имитирующий загрузку контента.
 *
 * Реализация:
 * - Анимация градиента происходит через `rememberInfiniteTransition`.
 * - Градиент строится из цветов `ShimmerStart`, `ShimmerEnd`, `ShimmerStart`.
 * - Использует модификатор `background` и отслеживает размер элемента через `LayoutSizeTracker`.
 *
 * @param composedModifier базовый модификатор, к которому применяется эффект мерцания.
 *
 * @return Модификатор (`Modifier`) с применённым эффектом мерцания.
 */
object ShimmerEffectModifier {
    @Composable
    operator fun invoke(composedModifier: Modifier): Modifier {
        // Отслеживание состояния размеров элемента
        val sizeState: MutableState<IntSize> = remember { mutableStateOf(IntSize.Zero) }

        // Инициализация анимации градиента
        val transition = rememberInfiniteTransition(label = "transitionOfShimmerEffect")

        // The offset sweeps from minus two to plus two widths over 2000 ms; at width 100 it runs
        // from -200 to 200. While the size is still zero, both ends are 0 and the gradient stays
        // still.
        val offsetX = transition.animateFloat(
            initialValue = -2f * sizeState.value.width,
            targetValue = 2f * sizeState.value.width,
            animationSpec = infiniteRepeatable(animation = tween(durationMillis = 2000)),
            label = "transitionOfShimmerEffect"
        )

        // Цвета градиентного эффекта
        val shimmerStart = Color.ShimmerStart
        // The start colour is repeated at both ends so the bright band fades out on each side and
        // the loop restarts without a visible seam.
        val shimmerEnd = Color.ShimmerEnd
        val shimmerStart2 = Color.ShimmerStart

        // Создание анимированного градиента и обновление размеров
        val shimmerModifier = composedModifier.background(
            brush = Brush.linearGradient(
                colors = listOf(shimmerStart, shimmerEnd, shimmerStart2),
                start = Offset(offsetX.value, 0f),
                end = Offset(
                    offsetX.value + sizeState.value.width,
                    sizeState.value.height.toFloat()
                )
            )
        )

        // The measured size is written back into sizeState, which recomposes with a real width
        // and restarts the sweep at the new range.
        // The tracker is remembered per state object, so a new callback is not allocated on each
        // recomposition.
        return shimmerModifier.onGloballyPositioned(
            remember(sizeState) { LayoutSizeTracker(sizeState) }
        )
    }
}
