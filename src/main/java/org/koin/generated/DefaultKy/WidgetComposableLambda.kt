/*
 * Adapts parameter names for InfoCardLongDescriptionType2Text: style is a TextAlign sent as
 * textAlign, and onClick is sent as onTextLayout, so it takes a TextLayoutResult.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign

/**
 * Renders text through InfoCardLongDescriptionType2Text, passing every argument through unchanged.
 */
@Composable
fun WidgetComposableLambda(
    text: String,
    modifier: Modifier,
    style: TextAlign?,
    color: Color,
    onClick: (TextLayoutResult) -> Unit,
) {
    InfoCardLongDescriptionType2Text(
        text = text,
        modifier = modifier,
        textAlign = style,
        color = color,
        onTextLayout = onClick,
    )
}
