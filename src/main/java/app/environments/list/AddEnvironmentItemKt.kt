/*
 * Draws a full-width tappable row with a tinted add icon followed by a label, and passes each tap
 * on the row to the caller's onClick.
 */
package app.environments.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringRes
import androidx.compose.ui.platform.testTag
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper

@Composable
internal fun AddEnvironmentItem(onClick: () -> Unit) {
    // The clickable modifier comes before the vertical padding, so the 8dp above and below the
    // content is also part of the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility services read only the label text
        // beside it; the test tag lets UI tests find the icon.
        Icon(
            painter = painterResource(DrawableIds.addIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 9.dp, horizontal = 16.dp)
                .size(24.dp)
                .testTag("icon"),
            tint = ColorTokens.colorSecondary,
        )
        Text(
            text = stringResource(StringRes.addEnvironment),
            color = ColorTokens.colorSecondary,
            style = TextStyleHelper.primaryStyle(Typography2.typography),
        )
    }
}
