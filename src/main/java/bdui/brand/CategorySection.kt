/*
 * Lays out category tiles in a single full-width row. Each tile has a circular backdrop, an
 * optional image over it and a centered title of up to two lines. Tile width and gap size come
 * from the measured width, so the tiles and gaps together fill it exactly. A tap goes through
 * onItemClick, which picks the URL or the deeplink callback.
 */
package bdui.brand

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.blocks.Block
import app.ui.compose.noRippleClick
import coil.compose.AsyncImage
import app.image.ImageLoader2
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

@Composable
fun CategorySection(
    items: List<Block.Categories.Category>,
    imageLoaderCompose: ImageLoader2,
    onClickDeeplink: (Block.Categories.Category) -> Unit,
    onClickUrl: (Block.Categories.Category) -> Unit,
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
    ) {
        val itemCount = items.size
        val totalWidth = maxWidth
        // Each item's even share of the measured width, before any room is taken for gaps.
        val maxAllowedItemWidth = totalWidth / itemCount.toFloat()

        // With more than one item, each tile gives up 8dp to make room for gaps. A single item
        // keeps the full width.
        val itemWidth = maxAllowedItemWidth - if (itemCount > 1) 8.dp else 0.dp
        // The width given up is spread over the itemCount - 1 gaps. For example, at 360dp with 4
        // items, each share is 90dp and each tile is 82dp, so each gap is (360 - 328) / 3 ≈
        // 10.67dp. With one item the gap is 0.
        val arrangementSpacer = if (itemCount > 1) (totalWidth - (itemWidth * itemCount.toFloat()))  / (itemCount - 1).toFloat() else 0.dp

        // Category items row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(arrangementSpacer),
        ) {
            // Each category becomes a fixed-width column. noRippleClick handles taps without a
            // ripple and forwards them to onItemClick.
            items.forEach { category ->
                Column(
                    modifier = Modifier
                        .width(itemWidth)
                        .noRippleClick(
                            onClick = { onItemClick(category, onClickDeeplink, onClickUrl) }
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Stacks the image centered over the backdrop circle. The circle is 64dp plus
                    // 4dp padding, about 72dp in all, and the image's height is capped at 72dp to
                    // match.
                    Box(
                        contentAlignment = Alignment.Center,
                    ) {
                        // Icon placeholder area
                        Box(
                            modifier = Modifier
                                .padding(4.dp)
                                .size(64.dp)
                                .clip(RoundedCornerShape(64.dp))
                                .background(ColorTokens.getColorOnPrimary2())
                        )
                        // A blank imageUrl skips loading, so only the plain circle shows.
                        if (category.imageUrl.isNotBlank()) {
                            // The image model comes from imageLoaderCompose.load. The content
                            // description is empty.
                            AsyncImage(
                                model = imageLoaderCompose.load(category.imageUrl),
                                contentDescription = "",
                                modifier = Modifier.heightIn(max = 72.dp),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }

                    // Label
                    Text(
                        text = category.title,
                        style = Typography.micro,
                        modifier = Modifier.padding(top = 8.dp),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
        }
    }
}

//
// Helper function for onClick
//
private fun onItemClick(
    category: Block.Categories.Category,
    onClickDeeplink: (Block.Categories.Category) -> Unit,
    onClickUrl: (Block.Categories.Category) -> Unit,
) {
    // The URL takes priority, so if both fields are set only onClickUrl fires. If both are blank,
    // the tap does nothing.
    if (category.clickUrl.isNotBlank()) {
        onClickUrl(category)
    } else if (category.clickDeeplink.isNotBlank()) {
        onClickDeeplink(category)
    }
}
