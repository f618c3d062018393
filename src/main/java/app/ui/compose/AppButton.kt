/*
 * Lets callers pass a plain string where the design-system button expects composable content.
 */
package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.ButtonColors
import app.ui2.ButtonSize

/** A design-system button ([app.ui2.AppButton]) that shows one [text]. */
@Composable
fun AppButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonColors.Primary(),
    size: ButtonSize = ButtonSize.L,
) {
    // Forwards modifier, size, colors and onClick unchanged. The trailing lambda becomes the
    // button's content, a single Text.
    app.ui2.AppButton(modifier = modifier, size = size, colors = colors, onClick = onClick) { Text(text) }
}
