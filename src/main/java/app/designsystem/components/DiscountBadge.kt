/*
 * Draws a discount as a pink rounded pill with white label text. The number is shown as given,
 * with no rounding and no check of its sign.
 */
package app.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

/** Pink pill with the discount in percent; the en dash is the minus sign. */
@Composable
fun DiscountBadge(discountPercent: Int, modifier: Modifier = Modifier) {
    // For example, 15 becomes "–15%". The padding is applied after the background, so it sits
    // inside the pill.
    Text(
        text = "–$discountPercent%",
        modifier = modifier
            .background(color = ColorTokens.colorPinkLight, shape = RoundedCornerShape(16.dp))
            .padding(horizontal = 6.dp, vertical = 3.dp),
        color = ColorTokens.colorWhite,
        style = Typography.labelMedium,
    )
}
