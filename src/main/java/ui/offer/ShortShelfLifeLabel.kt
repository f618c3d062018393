package ui.offer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import app.resources2.DrawableIds
import app.resources2.StringRes

/**
 * The short-shelf-life label (the Kotlin form of ShortShelfLifeKt.java): a full-width box, 8 dp padding at the
 * sides, holding the icon (when [showIcon]) and the label with 6 dp above and below it.
 */
@Composable
fun ShortShelfLifeLabel(modifier: Modifier = Modifier, showIcon: Boolean = true) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorTokens.colorTransparent)
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (showIcon) {
                Image(
                    painter = painterResource(DrawableIds.ShortShelfIcon),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp),
                )
            }
            Text(
                text = stringResource(StringRes.ShortShelfLifeLabel),
                modifier = Modifier.padding(vertical = 6.dp),
                color = ColorTokens.colorDisabled,
                textAlign = TextAlign.Center,
                style = TextStyleHelper.textStyleFor(Typography2.typography),
            )
        }
    }
}
