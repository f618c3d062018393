/*
 * Renders a fixed 152 by 152 dp product thumbnail for a horizontal offer item, with badges and a
 * favourite toggle layered over the image. Every value comes from HorizontalOfferItemState, which
 * is turned into boolean flags, and each overlay is emitted only when its flag holds. The image
 * loads asynchronously through ImageLoader2 with one shared placeholder drawable, or
 * ThumbnailPlaceholder is shown when the image string is empty. Clicks are passed straight to the
 * caller's callbacks.
 */
package app.offers.horizontal

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cart.delivery.HorizontalOfferItemState
import app.cart.delivery.OfferKind
import app.chat.pharmacist.ColorTokens
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.withTestId
import coil.compose.AsyncImage
import app.image.ImageLoader2
import app.image.ImageRequestBuilder
import ui.offer.BonusLabel
import ui.offer.DiscountIcon
import ui.offer.FavoriteIcon
import ui.offer.LanmenixPromoLabel
import ui.offer.ShortShelfLifeLabel
import ui.offer.SpecLabelText

/**
 * The outer Box layers the card Surface and FavoriteIcon, so the icon aligns to the outer box's
 * top-end corner. When onDiscountClick is omitted, DiscountIcon receives an empty lambda.
 */
@Composable
internal fun HorizontalOfferImage(
    state: HorizontalOfferItemState,
    imageLoaderCompose: ImageLoader2,
    onFavoriteClick: (Boolean) -> Unit,
    onDiscountClick: (Boolean) -> Unit = {},
) {
    // A discount or bonus count shows its label only when it is strictly positive, so zero or
    // negative values hide it.
    val discount = state.discount
    val hasDiscount = discount > 0
    val hasBonuses = state.eaBonuses > 0
    val isShortShelfLife = state.shortShelfLife
    val hasSbBonuses = state.sbBonuses > 0
    val discountKind = state.promoLabelState
    Box {
        Surface(
            modifier =
                Modifier
                    .size(152.dp, 152.dp),
            shape = RoundedCornerShape(8.dp),
            color = Color.White,
            border = BorderStroke(1.dp, ColorTokens.colorInfo),
            elevation = 0.dp,
        ) {
            // Image container
            Box {
                // An empty image string skips the load entirely. A non-empty string that fails to
                // load still shows the error drawable set in configureImageLoad.
                if (state.image.isNotEmpty()) {
                    AsyncImage(
                        model = imageLoaderCompose.load(state.image) { configureImageLoad() },
                        contentDescription = stringResource(StringRes.offerImageDescription),
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                } else {
                    ThumbnailPlaceholder()
                }

                // Labels column as overlay
                Column(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The bottom gap shrinks to 2 dp only when a bonus label comes next. For
                    // example, discount 10 with eaBonuses 0 and sbBonuses 3 gives 2 dp, and
                    // discount 10 with no bonuses gives 8 dp.
                    if (hasDiscount) {
                        // Tighter spacing when another label follows
                        val bottomPadding = if (!hasBonuses && !hasSbBonuses) 8.dp else 2.dp
                        DiscountIcon(
                            discount = discount,
                            modifier = Modifier
                                .padding(start = 8.dp, bottom = bottomPadding)
                                .withTestId("discount_icon"),
                            onToggle = onDiscountClick,
                        )
                    }
                    // The same rule applies here: 2 dp only when the sbBonuses label follows.
                    if (hasBonuses) {
                        BonusLabel(
                            count = state.eaBonuses,
                            modifier = Modifier
                                .padding(start = 8.dp, bottom = if (hasSbBonuses) 2.dp else 8.dp)
                                .withTestId("bonus_label"),
                        )
                    }
                    if (hasSbBonuses) {
                        BonusLabel(
                            count = state.sbBonuses,
                            modifier = Modifier
                                .padding(start = 8.dp, bottom = 8.dp)
                                .withTestId("bonus_label"),
                        )
                    }
                    // This label has no padding, so it sits directly under the last badge at the
                    // column's start edge.
                    if (isShortShelfLife) {
                        ShortShelfLifeLabel(
                            modifier = Modifier.withTestId("short_shelf_life_label"),
                        )
                    }
                }

                // Spec label
                if (state.isSimilar) {
                    // This label comes after the labels column, so it is drawn above those badges
                    // where they overlap. It has a 12 dp top offset but no start padding.
                    SpecLabelText(
                        text = stringResource(StringRes.specLabelText),
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .align(Alignment.TopStart)
                            .withTestId("spec_label_tv"),
                        color = ColorTokens.colorOrangeLight,
                    )
                }

                // Promo status label
                if (state.isActive && discountKind != OfferKind.Idle) {
                    // This label appears only for active items whose kind is not Idle. It shares
                    // the spec label's TopStart position, so when both show, this one is drawn on
                    // top.
                    LanmenixPromoLabel(
                        state = discountKind,
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .align(Alignment.TopStart)
                            .withTestId("catalogue_top_label_view"),
                    )
                }
            }
        }

        // Favorite toggle pinned to the top-end corner over the image
        FavoriteIcon(
            modifier = Modifier
                .padding(top = 8.dp, end = 8.dp)
                .align(Alignment.TopEnd),
            favorite = state.isFavorite,
            onFavoriteClick = onFavoriteClick
        )
    }
}

/**
 * The same drawable is used while loading and on failure.
 */
private fun ImageRequestBuilder.configureImageLoad() {
    placeholder(DrawableIds.imagePlaceholder)
    error(DrawableIds.imagePlaceholder)
}

/**
 * The box fills its parent's size, clips to the card's 8 dp corner radius, and centres a fixed 55
 * dp icon.
 */
@Composable
fun ThumbnailPlaceholder() {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(id = ColorRes.placeholderBackground)),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(id = DrawableIds.thumbnailPlaceholder),
            contentDescription = stringResource(id = StringRes.offerImageDescription),
            modifier = Modifier.size(55.dp),
        )
    }
}
