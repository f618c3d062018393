/*
 * Renders one offer row: a cropped 60dp image, a two-line name, a stock or quantity caption, and
 * the line total with an optional struck-through older total. The totals are worked out once per
 * key change with remember. They are reused both in the visible text and in a single content
 * description set on the outer Box. The two caller flags only shape the bottom of the row, adding
 * a warning text or spacing. The unavailable-offer layer is placed after the Column, so it draws
 * on top of the whole row.
 */
package privivan

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import components.StrikethroughText
import imageloader.ImageLoader
import images.CommonInteractor
import price.formatRublesPlain
import resources.R
import app.price.TextStyleHelper
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import visibility.VisibleIf

@Composable
fun PriviVanItem(
    offer: PriviVanViewData,
    showClosedOfferWarning: Boolean,
    displayLoyaltyPoints: Boolean,
    imageLoader: ImageLoader
) {
    val context = LocalContext.current
    // The line total is unit price times quantity. For example, price 120.0 and amount 3 give
    // 360.0 before formatRublesPlain. remember recalculates it only when price or amount changes.
    val totalOfferPrice = remember(offer.price, offer.amount) {
        (offer.price * offer.amount).formatRublesPlain()
    }
    // The older total is truncated rather than formatted: oldPrice 150.5 with amount 3 gives
    // 451.5, shown as "451". It feeds both the struck-through text and the content description.
    val totalOfferPriceLoyaltyPointsAmout = remember(offer.oldPrice, offer.amount) {
        "${(offer.oldPrice * offer.amount).toInt()}"
    }
    val hasOldPrice = remember(offer.oldPrice, offer.price) {
        // Both checks must hold: an oldPrice equal to or below price, or one at or above the
        // 99999.99 bound, makes this false.
        offer.oldPrice > offer.price && offer.oldPrice < 99999.99
    }

    val offerAvailability = if (offer.isAvailable) {
        stringResource(R.string.checkoutofferitem_available)
    } else {
        stringResource(R.string.checkoutofferitem_unavailable)
    }
    // The description is built inside the semantics block from the same derived strings, so the
    // row exposes name, total, older total, quantity and availability as one description. The
    // argument order must match the checkoutofferitem_desc format string.
    Box(modifier = Modifier.semantics {
        val contentDescription = context.getString(
            R.string.checkoutofferitem_desc,
            offer.name,
            totalOfferPrice,
            totalOfferPriceLoyaltyPointsAmout,
            "${offer.amount}",
            offerAvailability
        )
        this.contentDescription = contentDescription
    }) {
        Column(Modifier.fillMaxWidth().padding(top = 12.dp)) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                Surface(
                    onClick = {},
                    modifier = Modifier.size(60.dp),
                    shape = RoundedCornerShape(4.dp),
                    color = ColorTokens.colorWhite,
                    border = BorderStroke(1.dp, ColorTokens.colorWhite),
                    elevation = 0.dp
                ) {
                    AsyncImage(
                        model = imageLoader.load(
                            data = offer.imageUrl
                        ) {
                            // The same placeholder covers both loading and a failed load of
                            // imageUrl.
                            placeholder(CommonInteractor.offerImagePlaceholder)
                            error(CommonInteractor.offerImagePlaceholder)
                        },
                        contentDescription = stringResource(R.string.pharmacist_recommended_item),
                        modifier = Modifier.padding(1.dp).size(60.dp),
                        contentScale = ContentScale.Crop
                    )
                }
                // weight(1f) gives this column whatever width the fixed 60dp image leaves in the
                // row.
                Column(Modifier.weight(1f).padding(start = 12.dp, end = 8.dp)) {
                    val typography = Typography2.typography
                    // minLines together with maxLines fix the name at two lines, so rows keep
                    // equal height whatever the name length.
                    Text(
                        text = offer.name,
                        modifier = Modifier.fillMaxWidth(),
                        color = ColorTokens.colorTextPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        minLines = 2,
                        style = TextStyleHelper.bodyStyle(typography)
                    )
                    Spacer(Modifier.height(4.dp))
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box {
                            // For an unavailable offer the out-of-stock caption replaces the
                            // quantity caption, so amount is not shown here.
                            if (!offer.isAvailable) {
                                Text(
                                    text = stringResource(R.string.checkoutofferitem_outofstock),
                                    color = ColorTokens.colorDisabled,
                                    style = TextStyleHelper.captionStyle(Typography2.typography)
                                )
                            } else {
                                Text(
                                    text = stringResource(R.string.checkoutofferitem_quantity, offer.amount),
                                    color = ColorTokens.colorTextPrimary,
                                    style = TextStyleHelper.captionStyle(Typography2.typography)
                                )
                            }
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The struck-through value is gated by VisibleIf on hasOldPrice and
                            // sits to the left of the current total, 8dp apart.
                            VisibleIf(hasOldPrice) {
                                StrikethroughText(
                                    totalOfferPriceLoyaltyPointsAmout,
                                    Modifier.padding(end = 8.dp),
                                    ColorTokens.colorTextSecondary,
                                    ColorTokens.colorTextSecondary,
                                    TextStyleHelper.captionStyle(Typography2.typography)
                                )
                            }
                            Text(
                                text = totalOfferPrice,
                                color = ColorTokens.colorTextPrimary,
                                style = TextStyleHelper.priceStyle(Typography2.typography)
                            )
                        }
                    }
                }
            }

            // When neither flag is set, a 12dp spacer closes the row. With the warning, the bottom
            // spacing comes from the 8dp spacer and the text's padding instead. With only
            // displayLoyaltyPoints set, no bottom spacer is added here.
            VisibleIf(!showClosedOfferWarning && !displayLoyaltyPoints) {
                Spacer(Modifier.height(12.dp))
            }
            if (showClosedOfferWarning) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.checkoutofferitem_unavailabletosell),
                    modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                    style = TextStyleHelper.bodyStyle(Typography2.typography)
                )
            }
        }
        // Half-transparent overlay that dims an unavailable offer
        VisibleIf(!offer.isAvailable) {
            // matchParentSize sizes this layer to the Box after its content is measured, so the
            // layer covers the row without changing the row's size.
            Box(Modifier.matchParentSize().background(ColorTokens.colorWhite.copy(alpha = 0.5f)))
        }
    }
}
