package lanritia.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds
import app.ui.compose.noRippleClick

/**
 * A full-width clickable row with 8 dp vertical padding, showing the title followed by a chevron
 * (the Kotlin form of chapterItem in DesignSystemSampleMainScreenKt.java). The whole padded row is
 * clickable, without a ripple.
 */
@Composable
fun showChapterItem(title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).noRippleClick(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, modifier = Modifier.weight(1f), color = ColorTokens.colorTextPrimary, style = Typography.buttonText)
        Icon(painter = painterResource(DrawableIds.chevronIcon), contentDescription = null, tint = ColorTokens.colorSuccess)
    }
}
