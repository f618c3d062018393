package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

/**
 * Captures every argument for ProfileImageEcom, so the composable can be stored and called later
 * with the same values.
 */
internal class ElementContentLambda(
    private val text: String,
    private val modifier: Modifier,
    private val startPadding: Dp,
    private val icon: String?,
    private val endPadding: Dp,
    private val textStyle: ContentScale,
    private val topPadding: Float,
    private val color: ColorFilter?,
    private val background: Color,
    private val label: String?
) {
    /**
     * Must be invoked from a composable scope, since it emits ProfileImageEcom directly.
     */
    @Composable
    operator fun invoke() {
        ProfileImageEcom(
            text,
            modifier,
            startPadding,
            icon,
            endPadding,
            textStyle,
            topPadding,
            color,
            background,
            label
        )
    }
}
