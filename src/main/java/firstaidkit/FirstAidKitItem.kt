/*
 * Draws one first aid kit card from a FirstAidKitItemState. The card is a column of fixed size,
 * and its whole area takes the click. It holds a rounded image box, with an optional picture and
 * discount badge, followed by the kit name. The composable keeps no state of its own: it reads
 * only the name, picture and discount fields, and hands clicks to the caller's onClick. Screen
 * readers get one combined description for the whole card rather than separate labels.
 */
package firstaidkit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.image.ImageLoader2 as ImageLoader
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.R.string as RString
import textstyle.bodyTextStyle
import theme.AppTypography
import theme.ImageBackgroundColor
import ui.offer.DiscountIcon
import app.ui.compose.showIf as ShowIf
import uikit.adaptiveDp

@Composable
fun FirstAidKitItem(
    state: FirstAidKitItemState,
    imageLoader: ImageLoader,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The name and the localized string are joined by a period with no space, so name "Travel"
    // gives "Travel.<string>". This is computed here because stringResource is composable and
    // cannot be called inside the non-composable semantics lambda.
    val contentDescription = "${state.name}.${stringResource(RString.kit_banner_from_expert)}"

    // clickable and semantics follow size, so both the touch target and the accessibility node
    // cover the full 150dp-wide card.
    Column(
        modifier = modifier
            .size(width = 150.dp, height = adaptiveDp(245))
            .clickable(onClick = onClick)
            .semantics {
                // The `this.` qualifier is required: the local val shadows the semantics property,
                // and without it the assignment would target the read-only local.
                this.contentDescription = contentDescription
            },
    ) {
        // background with a shape only paints the rounded fill; it does not clip the picture or
        // the badge drawn inside.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(adaptiveDp(213))
                .background(ImageBackgroundColor, RoundedCornerShape(9.dp)),
        ) {
            // The picture is only shown when the item has an image URL
            ShowIf(state.picture.isNotEmpty()) {
                AsyncImage(
                    model = imageLoader.load(state.picture) {
                        placeholder(DrawableIds.image_placeholder)
                        error(DrawableIds.image_placeholder)
                    },
                    contentDescription = stringResource(RString.kit_picture),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(121.dp)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Crop,
                )
            }
            // Only a positive discount shows the badge; zero or negative values hide it. The badge
            // is inset 4dp from the box's bottom-right corner.
            ShowIf(state.discount > 0) {
                DiscountIcon(
                    state.discount,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 4.dp, bottom = 4.dp),
                )
            }
        }

        // Long names are cut to two lines with an ellipsis, so the text stays inside the fixed
        // card height.
        Text(
            text = state.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = bodyTextStyle(AppTypography),
        )
    }
}
