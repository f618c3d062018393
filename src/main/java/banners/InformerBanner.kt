package banners

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2

/** A rounded card with an icon, a title and an optional subtitle; the whole card takes the click. */
@Composable
fun InformerBanner(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    iconSize: Dp = 48.dp,
    @DrawableRes icon: Int,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorTokens.colorGrayLight, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = Typography2.typography.h4)
            if (subtitle != null) Text(text = subtitle, color = ColorTokens.colorTextSecondary)
        }
        Spacer(modifier = Modifier.width(8.dp))
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(iconSize))
    }
}
