/*
 * Renders a clickable analogs entry whose label is formatted from total, either as an inline
 * text-plus-icon row or as a small SecondaryButton, chosen by the expanded flag. count is used
 * only in the visibility check, and the caller's modifier and onRenrinoGroupClick go to whichever
 * form is drawn.
 */
package ui.offer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import app.ui2.SecondaryButton

/**
 * Shows the renrino entry either as text with an icon (expanded) or as a small secondary button.
 * Both forms call onRenrinoGroupClick.
 */
@Composable
fun AnalogsGroup(
    count: Int,
    total: Int,
    expanded: Boolean,
    onRenrinoGroupClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The label is resolved before the visibility check, so it is computed on every composition
    // even when nothing is shown. Only total feeds the format string; count never appears in the
    // text.
    val label = stringResource(StringRes.analogsGroupLabel, total)

    // Если количество = 0 или total = 0, не показываем блок.
    showIf(count > 0 && total > 0) {
        // Only one of the two forms is drawn, so the caller's modifier lands either on the Row or
        // on the SecondaryButton, never on both.
        if (expanded) {
            // Режим разворота (текст + иконка)
            Row(
                modifier = modifier
                    .noRippleClick(onClick = onRenrinoGroupClick),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                Text(
                    label,
                    style = Typography.bodyLargeStrong,
                    color = ColorTokens.colorSecondary
                )
                // contentDescription is null, so accessibility reads only the label Text. The 8.dp
                // start padding separates the icon from the text.
                Icon(
                    painterResource(DrawableIds.analogsGroupIcon),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 8.dp),
                    tint = ColorTokens.colorSecondary
                )
            }
        } else {
            // Режим кнопки (Secondary button)
            SecondaryButton(
                text = label,
                modifier = modifier,
                size = ButtonSize.S,
                colors = ButtonColors.SecondaryColors(),
                onClick = onRenrinoGroupClick
            )
        }
    }
}
