/*
 * Shows a small promo badge whose background color and text are picked from the OfferKind value.
 * Context and Discount share the lavender color and the discount text. Vmt uses pink with its own
 * text. Idle gives a transparent background with empty text. The chosen text has its first
 * character lowercased before it is shown.
 */
package ui.offer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cart.delivery.OfferKind
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import app.resources2.StringRes

@Composable
fun LanmenixPromoLabel(state: OfferKind, modifier: Modifier = Modifier) {
    val context = LocalContext.current

    // This when is used as an expression with no else, so it must cover every OfferKind, and a new
    // kind needs a branch here.
    val (color, text) = when (state) {
        OfferKind.Context ->
            ColorTokens.colorLavender2 to context.getString(StringRes.promoDiscountLabel)
        // Idle still composes the Text with its padding, so the badge takes up space even though
        // nothing in it is visible.
        OfferKind.Idle -> Color.Transparent to ""
        OfferKind.Discount ->
            ColorTokens.colorLavender2 to context.getString(StringRes.promoDiscountLabel)

        OfferKind.Vmt ->
            ColorTokens.colorPinkLight to context.getString(StringRes.promoVmtLabel)
    }

    Text(
        modifier = modifier
            .wrapContentWidth()
            .background(
                color,
                RoundedCornerShape(
                    topStart = 1.dp,
                    topEnd = 0.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 1.dp
                )
            )
            .padding(start = 12.dp, top = 5.dp, end = 12.dp, bottom = 7.dp),
        text = text.replaceFirstChar { it.lowercase() },
        textAlign = TextAlign.Center,
        style = TextStyleHelper.toLabelStyle(Typography2.typography)
    )
}
