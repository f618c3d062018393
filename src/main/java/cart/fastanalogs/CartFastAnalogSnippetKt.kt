/*
 * Renders a compact cart row for an analog offer: an image on the left and a text block with name,
 * price, optional old price and a fixed note. fastAnalogSnippet loads the picture from a
 * CartAnalogRepo and passes its name, price and oldPrice on to analogOfferDescription.
 * snippetWithRadioButton places that snippet next to a radio button and reports taps through
 * onTap, while the selected state is owned by the caller.
 */
package cart.fastanalogs

import androidx.compose.ui.layout.ContentScale
import app.cart.api.CartAnalogRepo
import androidx.compose.runtime.Composable
import designsystem.radiobutton.LanmenixRadioButton as AppRadioButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.RublesFormat
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import app.image.ImageLoader2 as ComposeImageLoader
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import pricetext.OldPriceText
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.price.TextStyleHelper
import app.price.titleStyle
import app.chat.pharmacist.textStyles as appFontFamily
import app.chat.pharmacist.appTypography
import coil.compose.AsyncImage
import app.ui.compose.showIf
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
public fun analogOfferDescription(modifier: Modifier = Modifier, 
                                     name: String, price: Double, oldPrice: Double): Unit {
  // The 16dp start padding separates the text from the image that fastAnalogSnippet places before
  // it.
  Column(modifier.padding(start = 16.dp)) {
    Text(name, fontFamily = appFontFamily, overflow = TextOverflow.Ellipsis, maxLines = 3,
         style = appTypography.titleStyle)
    // With oldPrice 0.0 or any negative value, the second price is hidden and only the current
    // price shows.
    Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
      Text(RublesFormat.formatRublesGrouped(price), fontFamily = appFontFamily, style = TextStyleHelper.bodyStyle(appTypography))
      // The old price is only shown when there is one
      showIf(oldPrice > 0.0) {
        OldPriceText(RublesFormat.formatRublesGrouped(oldPrice), Modifier.padding(start = 8.dp))
      }
    }
    // The note comes from a string resource, so it is identical for every analog.
    Text(stringResource(StringRes.analogOfferNote), Modifier.padding(top = 8.dp), fontFamily = appFontFamily,
         overflow = TextOverflow.Ellipsis, maxLines = 3, style = TextStyleHelper.captionStyle(appTypography))
  }
}

@Composable
public fun snippetWithRadioButton(modifier: Modifier = Modifier, 
                                         analog: CartAnalogRepo, selected: Boolean = false, imageLoaderCompose: ComposeImageLoader,
                                         onTap: () -> Unit): Unit {
  Row(modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.Top) {
    // weight(1f) gives the snippet all the width left after the radio button, which keeps its
    // fixed 24dp size and padding.
    fastAnalogSnippet(Modifier.weight(1f), analog, imageLoaderCompose)
    // Only the radio button handles taps, and it shows selected exactly as passed in, so its look
    // changes only when the caller recomposes with a new value.
    AppRadioButton(selected, { onTap() }, Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp).size(24.dp))
  }
}

@Composable
public fun fastAnalogSnippet(modifier: Modifier = Modifier, 
                                    analog: CartAnalogRepo, imageLoaderCompose: ComposeImageLoader): Unit {
  Row(modifier) {
    // The picture loads asynchronously from analog.picture, showing the placeholder drawable
    // meanwhile; Crop fills the box without distortion.
    AsyncImage(imageLoaderCompose.load(analog.picture) { 
      placeholder(DrawableIds.analogPlaceholder)
    }, stringResource(StringRes.analogImageDescription), Modifier.size(40.dp, 40.dp).padding(end = 16.dp),
      contentScale = ContentScale.Crop
    )
    analogOfferDescription(name = analog.name, price = analog.price, oldPrice = analog.oldPrice)
  }
}
