package ui.sortandfilter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.chat.pharmacist.ColorTokens
import components.chip

/**
 * The sort chip of the sort-and-filter bar, the counterpart of filtersButton: isSortActive lets
 * clicks through, isSortingEnabled (a sort other than NO_SORT is chosen) highlights it, and the
 * label is the sort's name.
 */
@Composable
fun sortButton(
    modifier: Modifier = Modifier,
    isSortActive: Boolean,
    isSortingEnabled: Boolean,
    sortString: String,
    onClick: () -> Unit,
) {
    val backgroundColor = remember(isSortingEnabled) {
        if (isSortingEnabled) ColorTokens.colorSecondary else ColorTokens.colorDisabled
    }
    val textColor = remember(isSortingEnabled) {
        if (isSortingEnabled) ColorTokens.colorOnPrimary2 else ColorTokens.colorShadowMedium2
    }
    chip(
        modifier = modifier,
        text = sortString,
        containerColor = backgroundColor,
        contentColor = textColor,
        disabledContainerColor = backgroundColor,
        contentPadding = 14,
        onClick = { if (isSortActive) onClick() },
    )
}
