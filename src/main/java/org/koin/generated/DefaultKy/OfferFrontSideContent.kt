/*
 * Draws an offer card as content for a column: a row splits the width between a text column and an
 * image bubble, and a badge is drawn over the row's top-right corner. The text column stacks the
 * title and subtitle above a tappable "more" icon that calls onClick. The image is loaded from
 * imageUrl and cropped to fill its bubble. The only remembered state is the badge corner radius,
 * which is chosen from the screen size.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import sid.sdk.auth.R

/**
 * Front side of an offer card, used as column content. The text, image bubble and badge each take
 * their own color; the more button calls [onClick] (the flip to the back).
 */
class OfferFrontSideContent(val title: String,
                                   val titleColor: Color,
                                   val subtitle: String,
                                   val subtitleColor: Color,
                                   val onClick: () -> Unit,
                                   val iconTint: Color,
                                   val imageUrl : String,
                                   val imageBackgroundColor: Color,
                                   val badgeColor: Color,
                                   val badgeText: String,
                                   val badgeTextColor: Color, ): @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // A Box stacks its children, so the badge declared after the row is drawn on top of it.
        Box(modifier = Modifier.fillMaxWidth())
        {
            Row(modifier = Modifier.fillMaxWidth()) {
                  // Weights 1.53 to 1 split the row's width between the text column and the image
                  // bubble; for example, 253dp of row width gives 153dp and 100dp before padding
                  // and size limits apply.
                  Column(modifier = Modifier
                      .weight(1.53f)
                      .padding(start = ShimmerDimens.offerTextStartPadding.dp, top = ShimmerDimens.offerVerticalPadding.dp, end = ShimmerDimens.offerEndPadding.dp, bottom = ShimmerDimens.offerVerticalPadding.dp)
                  ) {
                     // With weight 1 and fill set to true, this inner column takes all height the
                     // more button doesn't use, so the button always sits at the bottom of the
                     // text column.
                     Column(modifier = Modifier.weight(1f, true)) {
                         // The spacer after the subtitle keeps a gap between the text and the
                         // button even when the text fills the space.
                         Spacer(modifier = Modifier.height(ShimmerDimens.offerTitleTopSpacing.dp))
                         OfferMediumTitleText(title, color = titleColor)
                         Spacer(modifier = Modifier.height(ShimmerDimens.offerTextSpacing.dp))
                         OfferMediumDescriptionText(subtitle, color = subtitleColor)
                         Spacer(modifier = Modifier.height(ShimmerDimens.offerTextSpacing.dp))
                     }

                     // The whole button area is clickable, not just the icon.
                     Box(modifier = Modifier
                         .size(ShimmerDimens.offerMoreButtonSize.dp)
                         .clickable(onClick = onClick)) {
                         // The icon sits at the bottom-start of the button box and is recoloured
                         // with iconTint. The bottom padding lifts it to match the card's vertical
                         // padding.
                         Image(painter = painterResource(R.drawable.ic_dots),
                               contentDescription = "Узнать больше",
                               modifier = Modifier.align(Alignment.BottomStart).padding(bottom = ShimmerDimens.offerVerticalPadding.dp),
                               colorFilter = ColorFilter.tint(iconTint))
                     }
                  }

                  // The bubble's minimum and maximum width are both offerBubbleWidth, so the
                  // weight can't make it wider than that. fillMaxHeight makes it match the row's
                  // height, which the text column may set, and the minimum height keeps short
                  // cards from shrinking the image.
                  DrawBubbleContainer(modifier = Modifier
                                                          .weight(1f)
                                                          .fillMaxHeight()
                                                          .sizeIn(minWidth = ShimmerDimens.offerBubbleWidth.dp, minHeight = ShimmerDimens.offerBubbleMinHeight.dp, maxWidth = ShimmerDimens.offerBubbleWidth.dp)
                                                          .padding(ShimmerDimens.offerVerticalPadding.dp),
                                                      cornerRadius = ShimmerDimens.offerBubbleCornerRadius.dp) {
                      // The offer image fills the bubble over the image background colour.
                      AsyncImageWithCache(
                          model = imageUrl,
                          contentDescription = "",
                          modifier = Modifier.fillMaxSize().background(imageBackgroundColor),
                          contentScale = ContentScale.Crop
                      )
                  }
            }

            // the badge corner radius is kept per screen size
            val isSmall = isSmallScreen()
            // Keyed on isSmall, the radius is recomputed only when the screen-size result changes.
            // Only the value is read here.
            val badgeCornerRadius = remember(isSmall) {
                mutableStateOf(if (isSmall) ShimmerDimens.offerBadgeCornerRadiusSmall.dp else ShimmerDimens.offerBadgeCornerRadius.dp)
            }.value

            // The intrinsic height and width size the badge to its label rather than to the Box.
            // TopEnd alignment puts it in the card's top-right corner, over the image bubble.
            DrawBubbleContainer(modifier = Modifier
                                                    .height(IntrinsicSize.Max)
                                                    .width(IntrinsicSize.Max)
                                                    .wrapContentHeight()
                                                    .wrapContentWidth()
                                                    .align(Alignment.TopEnd)
                                                    .padding(ShimmerDimens.offerEndPadding.dp),
                                                color = badgeColor,
                                                cornerRadius = badgeCornerRadius) {
                // The horizontal and vertical padding give the label its inner spacing inside the
                // coloured badge.
                OfferMediumAdLabelText(
                    badgeText,
                    Modifier.padding(horizontal = ShimmerDimens.offerEndPadding.dp, vertical = ShimmerDimens.offerBadgePadding.dp),
                    color = badgeTextColor
                )
            }
        }
    }
}
