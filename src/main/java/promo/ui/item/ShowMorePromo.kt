/*
 * Shows a "show more" tile: a round 56 dp icon centred above a caption, stacked in a column.
 * Tapping anywhere on the tile calls onMoreClick. The tile's minimum size goes through spToDp,
 * while the icon and spacing use fixed dp.
 */
package promo.ui.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.appTypography
import app.ui.compose.spToDp

@Composable
fun ShowMorePromo(
    onMoreClick: () -> Unit,
) {
    // Clipping comes before clickable, so the press indication stays inside the 12 dp rounded
    // corners. The size is only a minimum, so larger content can still grow the tile.
    val cardModifier = Modifier
        .defaultMinSize(
            minWidth = spToDp(152),
            minHeight = spToDp(180),
        )
        .clip(RoundedCornerShape(12.dp))
        .clickable(onClick = onMoreClick)
    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The box's TopStart alignment is overridden for the icon, which centres itself with
        // align.
        Box(
            Modifier
                .size(56.dp)
                .background(ColorTokens.colorShadowMedium2, CircleShape),
            contentAlignment = Alignment.TopStart
        ) {
            // The icon has no description because the caption below already names the action.
            Image(
                painter = painterResource(id = DrawableIds.icShowMore),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                contentScale = ContentScale.Fit
            )
        }

        Text(
            text = stringResource(id = StringRes.promoShowMore),
            modifier = Modifier.padding(top = 12.dp),
            style = appTypography.caption
        )
    }
}
