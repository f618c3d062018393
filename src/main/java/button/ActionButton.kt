package button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.ButtonColors

/** A sheet's one-line action button: an [AppTextButton] in [buttonColors] (the primary colours unless told). */
@Composable
fun ActionButton(
    text: String,
    modifier: Modifier = Modifier,
    buttonColors: ButtonColors = ButtonColors.Primary(),
    onClick: () -> Unit,
) = AppTextButton(text = text, modifier = modifier, colors = buttonColors, onClick = onClick)
