/*
 * Renders a pharmacy's products inside a chat message as a block that can be collapsed.
 * ProductMessageBlock keeps the expanded flag as local state and hands it, with a toggle callback,
 * to PharmacyAllInStockButton. When the flag is set, it shows a scrolling list of available
 * products followed by unavailable ones. ProductSnippet draws each row, loading the picture
 * through the given image loader and dimming unavailable items.
 */
package pharmacy.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.TextStyles
import app.chat.pharmacist.Typography2
import app.image.ImageLoader2
import app.price.subtitleStyle
import app.price.titleStyle
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.showIf
import coil.compose.AsyncImage
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

@Composable
fun ProductMessageBlock(
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(top = 4.dp, bottom = 16.dp),
    pharmacy: PharmacyUiModel,
    expanded: Boolean,
    imageLoader: ImageLoader2
) {
    // The expanded parameter is read only on first composition. After that the remembered state
    // belongs to this block: a later change of the parameter does not reset it, and only the
    // button's onClick toggles it.
    val isExpanded = remember { mutableStateOf(expanded) }
    Column(modifier = modifier) {
        PharmacyAllInStockButton(
            pharmacy = pharmacy,
            expanded = isExpanded.value,
            onClick = { isExpanded.value = !isExpanded.value },
            contentPadding = padding
        )
        showIf(isExpanded.value) {
            // The height is capped at 360 dp, so a long product list scrolls inside the message
            // instead of stretching it.
            LazyColumn(modifier = Modifier.heightIn(max = 360.dp)) {
                itemsIndexed(pharmacy.available) { index, product ->
                    // Separator before every item except the very first one
                    showIf(index > 0) {
                        HorizontalDivider()
                    }
                    ProductSnippet(
                        modifier = Modifier.padding(vertical = 4.dp),
                        title = product.name,
                        picture = product.picture,
                        available = true,
                        imageLoader = imageLoader
                    )
                }
                // Unavailable products share the same lazy list and always come after every
                // available one.
                itemsIndexed(pharmacy.unavailable) { index, product ->
                    val hasAvailable = pharmacy.available.isNotEmpty()
                    // The first unavailable row still gets a divider when available rows precede
                    // it. With 2 available and 1 unavailable, unavailable index 0 shows a divider.
                    // With no available products, index 0 shows none, so no divider ever sits
                    // above the list's first row.
                    showIf(index > 0 || hasAvailable) {
                        HorizontalDivider()
                    }
                    ProductSnippet(
                        modifier = Modifier.padding(vertical = 4.dp),
                        title = product.name,
                        picture = product.picture,
                        available = false,
                        subtitle = product.message,
                        imageLoader = imageLoader
                    )
                }
            }
        }
    }
}

@Composable
fun ProductSnippet(
    modifier: Modifier = Modifier,
    title: String,
    picture: String,
    available: Boolean,
    subtitle: String = "",
    color: Color = if (available) ColorTokens.colorDisabled else ColorTokens.colorSuccess,
    imageLoader: ImageLoader2
) {
    Row(
        modifier = modifier
    ) {
        // The picture request is set up with the product placeholder drawable, and the result
        // becomes the model that AsyncImage displays.
        val picturePainter = imageLoader.load(picture) {
            placeholder(DrawableIds.productPlaceholder)
        }
        AsyncImage(
            model = picturePainter,
            contentDescription = stringResource(id = StringRes.productImageDescription),
            modifier = Modifier.alpha(if (available) 1f else 0.5f).size(40.dp),
            contentScale = ContentScale.Fit,
        )
        Column(
            modifier = Modifier.padding(start = 16.dp)
        ) {
            // Long product names are cut at three lines with an ellipsis, and the subtitle below
            // follows the same limit.
            Text(
                text = title,
                color = color,
                fontFamily = TextStyles.getTextStyles(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = Typography2.typography.titleStyle,
            )
            // The subtitle appears only for unavailable products with a non-blank message. Any
            // subtitle passed with available set to true is ignored, and the empty default keeps
            // it hidden.
            showIf(!available && subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = 8.dp),
                    color = color,
                    fontFamily = TextStyles.getTextStyles(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = Typography2.typography.subtitleStyle,
                )
            }
        }
    }
}
