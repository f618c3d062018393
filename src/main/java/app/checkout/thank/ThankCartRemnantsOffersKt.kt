/*
 * Builds a white, rounded card showing a title, a subtitle, a row of product thumbnails and a
 * continue button. Only the first visibleCount entries of allProducts get thumbnails, each loaded
 * through imageLoaderCompose into an AsyncImage. Any entries beyond that are summed up in a single
 * "+N" tile. The composable keeps no state of its own: it recomputes both values on each
 * recomposition and reports button taps only through onContinueClick.
 */
package app.checkout.thank

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.chat.pharmacist.VerticalSpacer
import app.checkout.thanks.ThankCartOfferData
import app.price.TextStyleHelper
import app.resources2.StringRes
import app.image.ImageLoader2
import app.ui2.SecondaryButton
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import app.resources2.DrawableIds as Drawables
import coil.compose.AsyncImage

@Composable
fun ThankCartRemnantsOffers(
  allProducts: List<ThankCartOfferData>,
  imageLoaderCompose: ImageLoader2,
  onContinueClick: () -> Unit,
  modifier: Modifier = Modifier,
  visibleCount: Int = 4
) {
  // take returns the whole list when it is shorter than visibleCount, and throws
  // IllegalArgumentException if visibleCount is negative.
  val visibleProducts = allProducts.take(visibleCount)
  // This value can be negative. With 3 products and visibleCount 4 it is -1, so no overflow tile
  // is drawn. With 6 products it is 2, and the tile reads "+2".
  val remainingCount = allProducts.size - visibleCount

  Box(
    modifier = modifier
      .fillMaxWidth()
      .clip(RoundedCornerShape(16.dp))
      .background(ColorTokens.colorWhite)
  ) {
    Column(modifier = Modifier.padding(16.dp)) {
      Text(
        text = stringResource(StringRes.cart_remnants_title),
        style = TextStyleHelper.title(Typography2.typography)
      )
      VerticalSpacer(height = 6.dp)
      Text(
        text = stringResource(StringRes.cart_remnants_subtitle),
        style = TextStyleHelper.subtitle(Typography2.typography)
      )
      VerticalSpacer(height = 16.dp)
      Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        visibleProducts.forEach { productData ->
          AsyncImage(
            model = imageLoaderCompose.load(productData.imageUrl) {
              // This is the same drawable that is passed as the painter placeholder below. Because
              // contentDescription is null, accessibility services skip these thumbnails.
              placeholder(Drawables.ic_product_placeholder)
            },
            modifier = Modifier
              .size(56.dp)
              .clip(RoundedCornerShape(4.dp)),
            contentDescription = null,
            placeholder = painterResource(Drawables.ic_product_placeholder)
          )
        }
        // The overflow tile has the same 56dp size as a thumbnail but a larger 8dp corner radius.
        if (remainingCount > 0) {
          Box(
            modifier = Modifier
              .size(56.dp)
              .clip(RoundedCornerShape(8.dp))
              .background(ColorTokens.colorShadowMedium2),
            contentAlignment = Alignment.Center
          ) {
            Text(
              text = "+$remainingCount",
              style = TextStyleHelper.captionStyle(Typography2.typography)
            )
          }
        }
      }
      VerticalSpacer(height = 16.dp)
      SecondaryButton(
        text = stringResource(StringRes.cart_remnants_continue),
        colors = ButtonColors.Primary(),
        size = ButtonSize.M,
        onClick = { onContinueClick() }
      )
    }
  }
}
