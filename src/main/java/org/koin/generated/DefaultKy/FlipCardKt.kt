package org.koin.generated.DefaultKy

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex

/**
 * Универсальная функция для флипа двух Composable (flip-анимация).
 *
 * @param modifier Модификатор для контейнера
 * @param isFlipped Показать обратную сторону (true = back, false = front)
 * @param sideAContent Контент для front
 * @param sideBContent Контент для back
 * @param durationMillis Длительность анимации
 * @param enabled Включить флип (по умолчанию true)
 */

@Composable
internal fun FlipCard(
    isFlipped: Boolean,
    sideAContent: @Composable () -> Unit,
    sideBContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    durationMillis: Int = 500,
    enabled: Boolean = true,
) {
    // Animates between 0 and 180 degrees; flipping back runs the same tween in reverse.
    val rotation by animateFloatAsState(
        targetValue = if (isFlipped) 180f else 0f,
        animationSpec = tween(durationMillis),
        label = "flip",
    )

    Box(
        modifier =
            modifier
                .graphicsLayer {
                    rotationY = rotation
                    // Camera distance scales with density so the perspective looks the same on
                    // every screen; when disabled, the default distance is kept.
                    if (enabled) cameraDistance = 12f * density
                }.zIndex(if (isFlipped) 1f else 0f),
        contentAlignment = Alignment.Center,
    ) {
        // The front is shown up to the midpoint at 90 degrees, when the card is edge-on, so the
        // swap is not visible.
        if (rotation <= 90f) {
            sideAContent()
        } else {
            Box(
                modifier =
                    Modifier.graphicsLayer {
                        // The extra 180 degrees cancels the mirroring from the outer rotation, so
                        // the back reads the right way round.
                        rotationY = 180f
                        if (enabled) cameraDistance = 12f * density
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                sideBContent()
            }
        }
    }
}
