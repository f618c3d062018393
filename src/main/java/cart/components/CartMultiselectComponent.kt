/*
 * Draws the cart's selection bar, with a remove-selected action on the left, a select label and
 * checkbox on the right, and a mint divider underneath. Every value shown is derived from count,
 * the number of selected items, and the bar keeps no state of its own. Taps are reported through
 * three callbacks, so the caller must update count for the bar to change.
 */
package cart.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.designsystem.checkbox.LanmenixCheckbox as AppCheckbox
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.HorizontalSpacer
import app.chat.pharmacist.appTypography
import ui.divider.HorizontalDivider
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.noRippleClick

@Composable
fun CartMultiselectComponent(
    count: Int,
    onSelectAllClick: () -> Unit,
    onDeselectAllClick: () -> Unit,
    onRemoveSelectedClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Any positive count makes the checkbox checked, so it shows checked when some items are
    // selected, not only when all of them are.
    val isSelected = count > 0

    // count fills the format argument, so a count of 3 yields the numbered label built with 3; at
    // 0 the plain label is used.
    val removeText = if (isSelected)
        stringResource(id = StringRes.cart_remove_selected_count, count) else stringResource(id = StringRes.cart_remove_selected)
    val isRemoveDisabled = count == 0
    // The remove group is dimmed to half opacity while nothing is selected.
    val removeAlpha = if (isRemoveDisabled) 0.5f else 1f
    val selectTitle =
        if (isSelected) stringResource(id = StringRes.cart_select_label_checked) else stringResource(id = StringRes.cart_select_label)

    Column {
        Row(
            modifier = modifier,
            verticalAlignment = CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Both the alpha and the click sit on this inner row, so the icon and its text dim
            // together and form a single tap target; the click is passed the same disabled flag
            // that drives the dimming.
            Row(
                modifier = Modifier
                    .alpha(removeAlpha)
                    .noRippleClick(!isRemoveDisabled) { onRemoveSelectedClick.invoke() },
                verticalAlignment = CenterVertically
            ) {
                // The description is null because the text next to the icon already states the
                // action.
                Icon(
                    painterResource(DrawableIds.ic_delete),
                    contentDescription = null,
                    tint = ColorTokens.colorSecondary
                )
                HorizontalSpacer(8.dp)
                Text(
                    removeText,
                    color = ColorTokens.colorSecondary,
                    style = appTypography.body1
                )
            }
            // Taking all leftover width, this spacer pushes the select group to the end of the
            // row.
            Spacer(Modifier.weight(1f))
            // Shifted so the checkbox box lines up with the edge despite its touch padding
            Row(
                modifier = Modifier.offset(x = 14.dp),
                verticalAlignment = CenterVertically
            ) {
                Text(
                    selectTitle,
                    style = appTypography.body1
                )
                // The new checked value picks the callback: checking at count 0 calls
                // onSelectAllClick, and unchecking while count is above 0 calls
                // onDeselectAllClick.
                AppCheckbox(
                    isSelected,
                    onCheckedChange = {
                        if (it) onSelectAllClick.invoke() else onDeselectAllClick.invoke()
                    })
            }
        }

        // The divider is outside the modified row, so the caller's modifier does not apply to it.
        HorizontalDivider(color = ColorTokens.colorGreenMint)
    }
}
