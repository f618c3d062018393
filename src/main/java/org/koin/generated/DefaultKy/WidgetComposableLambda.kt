package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Renders text through TextCollection.infoCardLongDescriptionType2Text, passing every argument
 * through unchanged; color is a Long rather than a Compose Color.
 */
@Composable
fun WidgetComposableLambda(
    text: String,
    modifier: Modifier,
    style: TextStyle,
    color: Long,
    onClick: (ClickableText) -> Unit,
) {
    TextCollection.infoCardLongDescriptionType2Text(
        text = text,
        modifier = modifier,
        style = style,
        color = color,
        onClick = onClick,
    )
}
