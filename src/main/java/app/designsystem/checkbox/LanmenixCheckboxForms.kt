package app.designsystem.checkbox

import androidx.compose.material.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The checkbox of [size] ([isRound]: a round box; this design system's box is square, so it asks nothing more). */
@Composable
fun LanmenixCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    size: Dp,
    colors: CheckboxColors,
    @Suppress("UNUSED_PARAMETER") isRound: Boolean,
) = LanmenixCheckbox(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier, checkboxSize = size, colors = colors)

/** The checkbox colours with the box's border [checkedBorderColor] when checked, [uncheckedBorderColor] when not. */
fun LanmenixCheckboxColors(checkedBorderColor: Color, uncheckedBorderColor: Color) =
    LanmenixCheckboxColors(borderCheckedColor = checkedBorderColor, borderUncheckedColor = uncheckedBorderColor)
