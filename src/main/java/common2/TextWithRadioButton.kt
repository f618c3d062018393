/*
 * Renders a one-line label beside a radio button in a full-width row with 16dp vertical padding.
 * Tapping the label or the button calls the same onTap, and the caller owns the checked state.
 */
package common2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import designsystem.radiobutton.LanmenixRadioButton as AppRadioButton
import app.ui.compose.noRippleClick
import app.resources2.ColorRes
import app.price.TextStyleHelper
import app.chat.pharmacist.Typography2

@Composable
fun TextItemWithRadioButton(
    text: String,
    checked: Boolean = false,
    onTap: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The label takes all the width left after the 24dp button and is cut with an ellipsis at
        // one line. Its tap goes through noRippleClick.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .noRippleClick { onTap.invoke() },
            color = colorResource(ColorRes.textColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyleHelper.textStyle(Typography2.typography),
        )
        // onCheckedChange ignores the new value and only calls onTap.
        AppRadioButton(
            checked = checked,
            onCheckedChange = { onTap.invoke() },
            modifier = Modifier.size(24.dp)
        )
    }
}
