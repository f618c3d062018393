package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Captures every argument for UserInfoText, so the composable can be stored and called later with
 * the same values.
 */
internal class ElementContentLambda(
    private val text: String,
    private val modifier: Modifier,
    private val startPadding: Dp,
    private val icon: String?,
    private val endPadding: Dp,
    private val textStyle: a3.i_2,
    private val topPadding: Dp,
    private val color: k2.t1_2,
    private val background: Long,
    private val label: String
) {
    /**
     * Must be invoked from a composable scope, since it emits UserInfoText directly.
     */
    @Composable
    operator fun invoke() {
        UserInfoText(
            text = text,
            modifier = modifier,
            startPadding = startPadding,
            icon = icon,
            endPadding = endPadding,
            textStyle = textStyle,
            topPadding = topPadding,
            color = color,
            background = background,
            label = label
        )
    }
}
