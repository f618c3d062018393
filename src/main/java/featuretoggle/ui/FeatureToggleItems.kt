/*
 * Draws one feature-toggle row as a full-width Box with padding around it. A 24dp tinted icon sits
 * at the end of the row, and a Column holds the bold name above the smaller value text. Tapping
 * anywhere inside the padding calls click.
 */
package featuretoggle.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.resources2.DrawableIds

@Composable
fun FeatureToggleItem(name: String, value: String, click: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 4.dp,
                horizontal = 16.dp
            )
            .clickable { click() }
    ) {
        // Box stacks its children. The icon is aligned to the end, while the Column stays at the
        // top start and is drawn after the icon.
        Icon(
            painter = painterResource(DrawableIds.featureToggleIcon),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(24.dp),
            tint = ColorTokens.colorSecondary
        )
        Column {
            Text(text = name, fontWeight = FontWeight.Bold)
            Text(
                text = value,
                modifier = Modifier.padding(vertical = 2.dp),
                fontSize = 12.sp,
                maxLines = 3
            )
        }
    }
}
