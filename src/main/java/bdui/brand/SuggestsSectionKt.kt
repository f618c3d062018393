/*
 * Renders a block of suggestions as a vertical list of rows with dividers between them.
 * SuggestsSection checks once whether any suggestion has an image and passes that flag to every
 * SuggestItem, so rows without an image line up with rows that have one. Each row shows an image
 * tile or an indent, then the title and optional description, then an optional arrow. A tap on a
 * row is passed on to onSuggestClick together with that row's suggest.
 */
package bdui.brand

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.blocks.Block
import app.design.R
import app.image.ImageLoader2
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import androidx.compose.foundation.clickable
import coil.compose.AsyncImage

/**
 * Lays out one row. The compact flag matters only when this suggest has no image.
 */
@Composable
private fun SuggestItem(
    suggest: Block.Suggests.Suggest,
    compact: Boolean,
    imageLoader: ImageLoader2,
    onClick: () -> Unit,
) {
    // A row reacts to taps if it has either a URL or a deeplink. onClick gets neither, so the
    // caller reads them from the suggest.
    val clickable = suggest.clickUrl.isNotEmpty() || suggest.clickDeeplink.isNotEmpty()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = clickable, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image tile is a 40dp rounded box on an alternate background, with the image at 24dp
        // and centred inside it.
        if (suggest.imageUrl.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(ColorTokens.colorBackgroundAlt),
                contentAlignment = Alignment.Center,
            ) {
                AsyncImage(
                    model = imageLoader.load(suggest.imageUrl) {
                        // The placeholder drawable is shown while the image loads.
                        placeholder(R.drawable.image_placeholder)
                    },
                    modifier = Modifier.size(24.dp),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
        } else if (compact) {
            // 52dp equals the 40dp tile plus the 12dp spacer, so the titles of rows without an
            // image start at the same x as the titles of rows with one.
            Spacer(modifier = Modifier.width(52.dp))
        }

        // weight(1f) gives the text all the width the other children leave, which pushes the arrow
        // to the right end.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = suggest.title,
                style = Typography.bodyMedium.copy(color = ColorTokens.getColorTextPrimary()),
            )
            if (suggest.description.isNotEmpty()) {
                // A clickable description uses the strong caption in the primary colour with a 6dp
                // top gap. Otherwise it uses the plain caption in the secondary colour with a 4dp
                // gap.
                val labelStyle = if (suggest.descriptionClickable) {
                    Typography.captionStrong.copy(color = ColorTokens.colorPrimary)
                } else {
                    Typography.caption.copy(color = ColorTokens.getColorTextSecondary())
                }
                val labelModifier = if (suggest.descriptionClickable) {
                    Modifier.padding(top = 6.dp)
                } else {
                    Modifier.padding(top = 4.dp)
                }
                Text(
                    text = suggest.description,
                    style = labelStyle,
                    modifier = labelModifier,
                )
            }
        }

        // The arrow appears only when the row reacts to taps and the description is not already
        // styled as the link. For example, a set clickUrl with descriptionClickable false shows
        // the arrow.
        if (clickable && !suggest.descriptionClickable) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                tint = ColorTokens.colorSuccess,
            )
        }
    }
}

@Suppress("LongMethod")
@Composable
fun SuggestsSection(
    suggests: Block.Suggests,
    imageLoaderCompose: ImageLoader2,
    modifier: Modifier = Modifier,
    onSuggestClick: (Block.Suggests.Suggest) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Items without an image are indented when any item in the list has one
        val compact = suggests.list.any { it.imageUrl.isNotEmpty() }
        // An empty list renders just the padded column with no rows.
        suggests.list.forEachIndexed { i, suggest ->
            SuggestItem(
                suggest = suggest,
                compact = compact,
                imageLoader = imageLoaderCompose,
                onClick = { onSuggestClick(suggest) },
            )
            // Separators go only between rows. With 3 items, indices 0 and 1 get one, so the list
            // has 2 dividers and each one adds 16.5dp of height.
            if (i < suggests.list.lastIndex) {
                Spacer(modifier = Modifier.height(8.dp))
                Divider(color = ColorTokens.getColorDividerLight(), thickness = 0.5.dp)
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
