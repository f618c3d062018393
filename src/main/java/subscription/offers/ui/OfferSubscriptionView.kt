/*
 * Renders a tappable promo card in one row: a tinted gift icon, a stacked headline and description
 * from string resources, and a trailing arrow, all drawn over a rounded tinted background. It
 * holds no state. The caller's onClick is passed to noRippleClick, and the spacers set fixed 12dp
 * gaps around the text column. Both icons have a null content description, so screen readers skip
 * them and only the two texts are read.
 */
package subscription.offers.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources.ImageResources
import app.resources.StringResources
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui.compose.noRippleClick

@Composable
fun OfferSubscriptionView(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Order matters: the background is drawn before the padding, so the rounded fill covers the
    // 12dp inset. The click modifier also comes before the padding, so it covers the whole card,
    // inset included.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ColorTokens.colorShadowMedium2,
                shape = RoundedCornerShape(16.dp),
            )
            .noRippleClick(onClick = { onClick() })
            .padding(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The gift icon is tinted with colorPrimary and sized at 24dp, the same size as the
        // trailing arrow so the row stays balanced.
        Icon(
            painter = painterResource(id = ImageResources.GIFT),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ColorTokens.colorPrimary
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the column all the width left after the fixed items. For example, a
        // 360dp card has 336dp inside its 12dp padding, and the icons and spacers take 24+12+12+24
        // = 72dp, which leaves 264dp. Long text wraps inside that width and does not push the
        // arrow off the card.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(StringResources.OFFERS_SUBSCRIPTION_SALE_TEXT),
                style = Typography.bodyLarge.copy(color = ColorTokens.colorTextPrimary),
            )
            // This 4dp gap is the only vertical spacing between the headline and the description.
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(StringResources.OFFERS_SUBSCRIPTION_DESCRIPTION_TEXT),
                style = Typography.labelLargeStrong.copy(color = ColorTokens.colorTextSecondary),
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // The arrow uses colorSuccess rather than colorPrimary, so it is tinted differently from
        // the leading icon.
        Icon(
            painter = painterResource(id = DrawableIds.ARROW_RIGHT),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ColorTokens.colorSuccess
        )
    }
}
