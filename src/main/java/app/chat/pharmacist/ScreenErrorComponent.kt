/*
 * Shows a full-screen error state with a decorative image, a centred message and one button that
 * runs the caller's onUpdateClick. It holds no state, and the passed modifier applies to the outer
 * box.
 */
package app.chat.pharmacist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.ui2.SecondaryButton
import app.ui2.ButtonColors
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.price.TextStyleHelper

@Composable
fun ScreenErrorComponent(
    onUpdateClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The box fills all the space the modifier allows and centres the column in both directions,
    // so the content stays in the middle at any screen height.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it and read only the message and button.
            Image(
                painter = painterResource(DrawableIds.screen_error),
                contentDescription = null,
                modifier = Modifier.size(205.dp, 205.dp)
            )

            Text(
                text = stringResource(StringRes.screen_error_message),
                style = TextStyleHelper.bodyStyle(appTypography),
                textAlign = TextAlign.Center,
            )
            // The only spacing in the column is this 16dp gap between message and button; the
            // image and text touch.
            VerticalSpacer(16.dp)
            // The button fills the column's width, which is the screen width minus the column's
            // 16dp horizontal padding on each side (32dp in all).
            SecondaryButton(
                text = stringResource(StringRes.screen_error_update),
                modifier = Modifier.fillMaxWidth(),
                onClick = onUpdateClick,
                colors = ButtonColors.Primary()
            )
        }
    }
}
