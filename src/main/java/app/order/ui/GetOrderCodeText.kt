/*
 * Shows an order code as a rounded pill with a label and the code side by side, preceded by an 8dp
 * gap.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.resources2.StringRes

@Composable
fun GetOrderCodeText(code: String, modifier: Modifier = Modifier) {
    // The spacer is emitted before the Row as a sibling in the caller's layout, and the passed
    // modifier does not reach it; in a Column it adds 8dp above the pill, but in a Row its zero
    // width adds no visible gap.
    Spacer(modifier = Modifier.height(8.dp))
    Row(
        modifier = modifier
            .background(ColorTokens.colorShadowMedium2, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(
            text = stringResource(StringRes.orderCodeLabel),
            color = ColorTokens.colorShadowDark,
            fontSize = 14.sp,
            lineHeight = 18.sp
        )

        Spacer(modifier = Modifier.width(4.dp))

        Text(
            text = code,
            color = ColorTokens.colorDisabled,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.sp
        )
    }
}
