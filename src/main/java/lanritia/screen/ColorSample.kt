package lanritia.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

/**
 * A titled sample of a background colour: the title, then an 812 dp tall block of the colour; with
 * withDividers the block is framed by dividers (the Kotlin form of BackgroundWithTitle in
 * BackgroundComposables.java).
 */
@Composable
fun ColorSample(title: String, color: Color, withDividers: Boolean = false) {
    Text(
        text = title,
        modifier = Modifier.padding(start = 16.dp),
        color = ColorTokens.colorShadowDark,
        style = Typography.titleSmall,
    )
    if (withDividers) HorizontalDivider(modifier = Modifier.fillMaxWidth(), color = ColorTokens.colorDividerLight)
    Box(
        modifier = Modifier
            .padding(top = 24.dp, bottom = 32.dp)
            .fillMaxWidth()
            .height(812.dp)
            .background(color),
    )
    if (withDividers) {
        HorizontalDivider(modifier = Modifier.padding(top = 24.dp).fillMaxWidth(), color = ColorTokens.colorDividerLight)
    }
}
