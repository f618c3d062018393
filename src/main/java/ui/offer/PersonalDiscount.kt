package ui.offer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

/**
 * Pill with the primary color showing the maximum discount percent (the Kotlin form of
 * PersonalDiscountKt.java, which calls Compose's mangled API and stays out of the build).
 */
@Composable
fun PersonalDiscount(discountPercent: Int, modifier: Modifier = Modifier) {
    Box(
        modifier
            .background(ColorTokens.colorPrimary, RoundedCornerShape(6.dp))
            .padding(horizontal = 6.dp, vertical = 3.dp),
    ) {
        Text(
            text = "до $discountPercent%",
            color = ColorTokens.colorWhite,
            style = Typography.labelMedium.copy(lineHeight = 12.sp),
        )
    }
}
