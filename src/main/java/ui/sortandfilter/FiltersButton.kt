/*
 * Builds the filters chip: a positive count is appended to the label, isActive picks the colours,
 * and isChecked decides whether taps reach onClick.
 */
package ui.sortandfilter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import components.chip
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.chat.pharmacist.ColorTokens

@Composable
fun filtersButton(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    count: Int,
    isActive: Boolean,
    onClick: () -> Unit,
) {
    // Recalculated only when isActive changes; the same colour is also passed as the disabled
    // container colour.
    val backgroundColor = remember(isActive) {
        if (isActive) ColorTokens.colorSecondary else ColorTokens.colorDisabled
    }
    val textColor = remember(isActive) {
        if (isActive) ColorTokens.colorOnPrimary2 else ColorTokens.colorShadowMedium2
    }

    // For example, count 3 gives the filters string plus " 3", while 0 or less adds nothing.
    chip(
        modifier = modifier,
        text = stringResource(StringRes.filters) + if (count > 0) " $count" else "",
        containerColor = backgroundColor,
        contentColor = textColor,
        disabledContainerColor = backgroundColor,
        contentPadding = 14,
        icon = DrawableIds.filters,
        // Clicks are forwarded only while the button is checked.
        onClick = { if (isChecked) onClick() },
    )
}
