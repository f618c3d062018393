package lanritia.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

/**
 * A title and, below it, a full-width divider of the given thickness (the Kotlin form of
 * DividerWithTitle in DividerScreenKt.java). A thickness of 0 dp shows the title alone.
 */
@Composable
fun DividerWithTitle(title: String, thickness: Dp) {
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 16.dp).padding(vertical = 24.dp),
        color = ColorTokens.colorShadowDark,
        style = Typography.bodyMedium,
    )
    if (thickness > 0.dp) {
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
            thickness = thickness,
            color = ColorTokens.colorInfo,
        )
    }
}
