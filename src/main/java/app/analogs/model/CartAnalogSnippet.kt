/*
 * Draws a fixed-size cart card for one analog offer: an image, a description column and an add
 * icon. CartAnalogSnippet takes an AnalogItemData and loads its picture through the image loader.
 * It passes the name and prices on to CartAnalogOfferDescription, which works out the discount
 * percentage from those prices rather than using the data's discount field. The icon follows
 * isAdded and calls onPlus when tapped. No state is kept here, so the icon changes only when the
 * caller recomposes with new data.
 */
package app.analogs.model

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.colorBackgroundAlt as ColorSnippetCart
import app.chat.pharmacist.Typography
import app.chat.pharmacist.textStyles
import app.image.ImageLoader2 as ImageLoaderCompose
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import app.ui.formatRublesGrouped
import coil.compose.AsyncImage
import ui.offer.DiscountIcon
import pricetext.OldPriceText as StrikeThroughText

/**
 * The discount is recomputed whenever price or oldPrice changes, e.g. price 80 and oldPrice 100 give 20.
 * With oldPrice 0 the division yields infinity or NaN, and toInt turns those into Int.MIN_VALUE or
 * 0.
 */
@Composable
fun CartAnalogOfferDescription(
    modifier: Modifier = Modifier,
    name: String,
    price: Double,
    oldPrice: Double,
) {
    // Discount in percent relative to the old price
    val discount = remember(price, oldPrice) { ((1 - price / oldPrice) * 100f).toInt() }
    // The parent sets this column's height; the weighted spacer below pushes the badge and prices
    // to the bottom while the name stays at the top.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Two lines with an ellipsis keep a long name from pushing the price row out of the
        // fixed-height card.
        Text(
            text = name,
            fontFamily = textStyles,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = Typography.bodyMedium,
        )
        Spacer(modifier = Modifier.weight(1f))
        DiscountIcon(discount = discount)
        Row(
            modifier = Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = formatRublesGrouped(price),
                fontFamily = textStyles,
                style = Typography.bodyMedium,
            )
            // The struck-through old price appears only when it is positive, so an offer left at
            // the default 0.0 shows just the current price.
            showIf(
                visible = oldPrice > 0.0,
                block = {
                    StrikeThroughText(
                        modifier = Modifier.padding(start = 8.dp),
                        text = formatRublesGrouped(oldPrice)
                    )
                },
            )
        }
    }
}

@Composable
fun CartAnalogSnippet(
    modifier: Modifier = Modifier,
    analog: AnalogItemData,
    imageLoaderCompose: ImageLoaderCompose,
    onPlus: () -> Unit,
) {
    // The icon is picked again only when isAdded changes; tapping does not change it here.
    val iconRes = remember(analog.isAdded) {
        if (analog.isAdded) DrawableIds.icAnalogAdded else DrawableIds.icAnalogPlus
    }
    // The same value serves as the corner radius and the inner padding.
    val imagePadding = 12.dp
    val padding = 8.dp
    // The clip comes before the background so the colour is drawn with rounded corners. The
    // padding comes after it so the colour also fills the padded area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(imagePadding))
            .size(width = 300.dp, height = 114.dp)
            .background(ColorSnippetCart)
            .padding(imagePadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The placeholder drawable shows while the picture is loading or when it cannot be loaded.
        AsyncImage(
            modifier = Modifier.size(74.dp),
            model = imageLoaderCompose.load(analog.picture) { placeholder(DrawableIds.imagePlaceholder) },
            contentDescription = stringResource(StringRes.productImageDescription),
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the description all the width left between the 74 dp image and the icon
        // column.
        CartAnalogOfferDescription(
            modifier = Modifier
                .padding(start = padding)
                .weight(1f),
            name = analog.name,
            price = analog.price,
            oldPrice = analog.oldPrice,
        )
        Column(
            modifier = Modifier.padding(start = padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This pushes the icon to the bottom of its column, level with the price row.
            Spacer(modifier = Modifier.weight(1f))
            // The icon is the only tap target and shows no ripple; its empty description gives it
            // no spoken label.
            Image(
                modifier = Modifier.noRippleClick(onClick = onPlus),
                painter = painterResource(id = iconRes),
                contentDescription = "",
            )
        }
    }
}
