/*
 * Renders a cart analog offer as Compose rows. CartAnalogSnippetWithRadioButton places
 * CartFastAnalogSnippet beside a radio button. CartFastAnalogSnippet shows the analog's picture
 * through the supplied ImageLoader2, then hands the analog's name, price and oldPrice to
 * CartAnalogOfferDescription. That composable stacks the name, a price row and a note from a
 * string resource. Selection state lives with the caller: it passes checked and reacts to onTap.
 */
package cart.analogs2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cart.api.CartAnalogRepo
import app.chat.pharmacist.TextStyles
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.RublesFormat
import app.ui.compose.VisibilityUtils
import coil.compose.AsyncImage
import app.image.ImageLoader2
import radiobutton.RadioButton
import ui.offer.OfferPriceText

/**
 * Описание предложения с быстрыми аналогами
 */
@Composable
fun CartAnalogOfferDescription(
    modifier: Modifier = Modifier, name: String,
    price: Double,
    oldPrice: Double,
) {
    Column(
        modifier = modifier.padding(start = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The name is capped at three lines, with an ellipsis at the cut, so a long name cannot
        // stretch the row without limit.
        Text(
            text = name,
            fontFamily = TextStyles.textStyles,
            style = TextStyleHelper.nameStyle(Typography2.typography),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = RublesFormat.formatRublesGrouped(price),
                fontFamily = TextStyles.textStyles,
                style = Typography2.typography.bodyMedium
            )
            // The old price is gated on oldPrice > 0.0, so 0.0 or any negative value counts as
            // having no old price. For example, price 120.0 with oldPrice 0.0 yields only the
            // current price.
            VisibilityUtils.showIf(oldPrice > 0.0) {
                OfferPriceText(
                    modifier = Modifier.padding(start = 8.dp),
                    text = RublesFormat.formatRublesGrouped(oldPrice)
                )
            }
        }
        Text(
            text = stringResource(StringRes.analogOfferNote),
            fontFamily = TextStyles.textStyles,
            style = TextStyleHelper.captionStyle(Typography2.typography),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}

/**
 * Быстрый аналог с выбором
 */
@Composable
fun CartAnalogSnippetWithRadioButton(
    modifier: Modifier = Modifier,
    analog: CartAnalogRepo,
    checked: Boolean = false, imageLoaderCompose: ImageLoader2,
    onTap: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the snippet whatever width is left after the radio button, which is
        // 24dp plus 16dp start padding. A long name therefore wraps rather than pushing the button
        // out.
        CartFastAnalogSnippet(
            modifier = Modifier.weight(1f),
            analog = analog,
            imageLoaderCompose = imageLoaderCompose
        )
        RadioButton(
            checked = checked,
            onCheckedChange = {
                onTap()
            },
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
                .size(24.dp)
        )
    }

}

/**
 * Быстрый аналог
 */
@Composable
fun CartFastAnalogSnippet(
    modifier: Modifier = Modifier,
    analog: CartAnalogRepo,
    imageLoaderCompose: ImageLoader2
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Because size comes before padding in the modifier chain, the 16dp end padding sits
        // inside the 40dp box. That leaves a 24dp-wide area for the cropped image.
        AsyncImage(
            model = imageLoaderCompose.load(analog.picture) {
                // This drawable shows in the image slot while the analog's picture is loading.
                placeholder(DrawableIds.analogImagePlaceholder)
            },
            modifier = Modifier
                .size(width = 40.dp, height = 40.dp)
                .padding(end = 16.dp),
            contentDescription = stringResource(StringRes.analogImageDescription),
            contentScale = ContentScale.Crop
        )
        CartAnalogOfferDescription(
            name = analog.name,
            price = analog.price,
            oldPrice = analog.oldPrice
        )
    }
}
