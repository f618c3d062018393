/*
 * Draws one tappable row for a cart item: a title and a description of at most three lines from
 * the item's string resources, with a fixed icon pinned to the right edge. Tapping anywhere in the
 * row passes the same item back through onClick.
 */
package secret.ui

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.price.TextStyleHelper
import app.resources2.DrawableIds
import app.chat.pharmacist.appTypography

@Composable
internal fun SecretTitleItem(
    secretItem: CartItem,
    onClick: (CartItem) -> Unit
) {
    // Padding comes before clickable, so the 16dp and 4dp margins lie outside the touch area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clickable { onClick(secretItem) }
    ) {
        // The 32dp end padding keeps text clear of the 28dp-wide icon, which is overlaid at the
        // right edge of the same Box.
        Column(
            Modifier.padding(end = 32.dp)
        ) {
            Text(
                text = stringResource(id = secretItem.titleRes),
                style = TextStyleHelper.titleStyle(appTypography)
            )
            Text(
                text = stringResource(id = secretItem.descriptionRes),
                modifier = Modifier.padding(top = 4.dp),
                maxLines = 3,
                style = TextStyleHelper.captionStyle(appTypography)
            )
        }
        // Color.Unspecified keeps the drawable's own colors; the 4dp padding inside the 28 by 42
        // dp size leaves a 20 by 34 dp image.
        Icon(painter = painterResource(id = DrawableIds.titleItemIcon)
            , contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(28.dp, 42.dp)
                .padding(4.dp),
            tint = Color.Unspecified
        )
    }
}
