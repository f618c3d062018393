/*
 * Renders a white rounded card with a title, a description and a secondary button, all taken from
 * string resources. The composable holds no state, and the button only forwards the tap to
 * onSettingsPeriodClick.
 */
package app.checkout.thank

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import app.ui2.SecondaryButton
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.chat.pharmacist.VerticalSpacer
import app.resources2.StringRes
import app.price.TextStyleHelper

@Composable
fun ThankTalviRio(modifier: Modifier = Modifier,
                            onSettingsPeriodClick: () -> Unit,
) {
    // The card uses a fixed white color rather than a theme color. It clips to 16.dp corners
    // before painting, so the background follows the rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color = ColorTokens.colorWhite)
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                text = stringResource(StringRes.thank_offers_title),
                style = TextStyleHelper.titleStyle(Typography2.typography)
            )
            // Spacing is 6.dp between the title and the description, and 16.dp before the button.
            VerticalSpacer(6.dp)
            Text(
                text = stringResource(StringRes.thank_offers_description),
                style = TextStyleHelper.bodyStyle(Typography2.typography),
            )

            VerticalSpacer(16.dp)

            // The button uses medium size with secondary colors, and a tap calls
            // onSettingsPeriodClick with no arguments.
            SecondaryButton(
                text = stringResource(StringRes.thank_offers_settings_period),
                size = ButtonSize.M,
                colors = ButtonColors.Secondary(),
                onClick = { onSettingsPeriodClick() },
            )
        }
    }
}
