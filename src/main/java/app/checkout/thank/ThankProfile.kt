/*
 * Renders a white rounded card that leads to the profile: a primary-tinted user icon sits beside a
 * column holding a title and a medium secondary button. The composable keeps no state. Its only
 * output is the button click, which goes unchanged to onProfileButtonClick. The caller's modifier
 * is applied to the outer box before the width, clip and background.
 */
package app.checkout.thank

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.HorizontalSpacer
import app.chat.pharmacist.Typography
import app.chat.pharmacist.VerticalSpacer
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.price.TextStyleHelper
import app.chat.pharmacist.Typography2
import app.ui2.ButtonColors
import app.ui2.SecondaryButton
import app.ui2.ButtonSize

@Composable
fun ThankProfile(
    onProfileButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background, so the white fill is cut to the 16dp rounded corners;
    // reversing them would paint square corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color = ColorTokens.getColorWhite()),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 16.dp, bottom = 16.dp)
        ) {

            // The icon is decorative, so contentDescription is null and accessibility services
            // skip it; the 8dp top padding shifts it down relative to the column beside it.
            Icon(
                painter = painterResource(DrawableIds.IM_USER_18PX),
                contentDescription = null,
                tint = ColorTokens.getColorPrimary(),
                modifier = Modifier.padding(top = 8.dp)
            )

            HorizontalSpacer(16.dp)

            // fillMaxWidth here takes only the width left in the Row after the icon and spacer, so
            // the title wraps inside the card.
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = stringResource(StringRes.profileTitle),
                    style = TextStyleHelper.regular(Typography2.typography)
                )

                VerticalSpacer(16.dp)

                // The callback is passed through directly, so each click invokes
                // onProfileButtonClick with no extra handling.
                SecondaryButton(
                    text = stringResource(StringRes.profileButton),
                    onClick = onProfileButtonClick,
                    size = ButtonSize.M,
                    colors = ButtonColors.Primary(),
                )
            }
        }
    }
}
