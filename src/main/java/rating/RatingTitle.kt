package rating

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

/** The heading over a rating bar ("Rate order #N"); with onClick set the row is tappable and shows an arrow. */
@Composable
fun RatingTitle(ratingtitle: String, modifier: Modifier = Modifier, onClick: (() -> Unit)?) {
    Row(
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = ratingtitle, style = Typography.titleSmall, color = ColorTokens.colorDisabled)
        if (onClick != null) Text(text = "›", modifier = Modifier.padding(start = 8.dp), color = ColorTokens.colorShadowDark)
    }
}
