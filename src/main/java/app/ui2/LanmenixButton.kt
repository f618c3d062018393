package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The look of a [LanmenixButton]: the filled primary or the outlined secondary colors. */
sealed class ButtonStyle(val colors: ButtonColors) {
    class Primary : ButtonStyle(ButtonColors.Primary())
    class Secondary : ButtonStyle(ButtonColors.Secondary())
}

/** A one-line button in the given [style]. */
@Composable
fun LanmenixButton(
    text: String,
    style: ButtonStyle = ButtonStyle.Primary(),
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = SecondaryButton(text = text, modifier = modifier, colors = style.colors, onClick = onClick)
