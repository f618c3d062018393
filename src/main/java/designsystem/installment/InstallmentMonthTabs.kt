/*
 * Shows a row of rounded month tabs, one per PaymentUiModel and 4dp apart, with the selected tab
 * filled with colorInfo and the others transparent. It keeps no state of its own: taps leave
 * through onMonthIdSelected, and each tab's look comes from the list passed in.
 */
package designsystem.installment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import kotlinx.collections.immutable.ImmutableList

@Composable
fun InstallmentMonthTabs(
    months: ImmutableList<PaymentUiModel>,
    onMonthIdSelected: (String) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // One pill Button is made per entry, in list order, and a click reports that entry's id.
        // The highlight comes only from each model's selected flag, so the caller must update
        // those flags for it to move.
        months.forEach { month ->
            Button(
                modifier = Modifier.height(32.dp),
                shape = RoundedCornerShape(200.dp),
                border = if (!month.selected) {
                    // Unselected tabs get a 1dp transparent border and selected tabs get none.
                    // Content and text colour are colorDisabled in both states, so only background
                    // and border differ.
                    BorderStroke(1.dp, ColorTokens.colorTransparent)
                } else null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (month.selected) {
                        ColorTokens.colorInfo
                    } else {
                        ColorTokens.colorTransparent
                    },
                    contentColor = ColorTokens.colorDisabled
                ),
                onClick = {
                    onMonthIdSelected(month.id)
                },
                elevation = null,
                content = {
                    Text(
                        text = month.tabTitle.text,
                        style = Typography.overlineStrong.copy(
                            color = ColorTokens.colorDisabled
                        )
                    )
                }
            )
        }
    }
}
