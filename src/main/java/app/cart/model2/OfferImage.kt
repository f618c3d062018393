/*
 * Draws an offer's 152dp image tile with overlays chosen from an OfferImageState. OfferImage sizes
 * an outer box and fills it with a white, bordered surface holding OfferImageBody. It then places
 * the favorite icon above that surface in the top-end corner. OfferImageBody layers the first
 * picture, a column of discount and bonus labels, and top-start spec or promo labels, each shown
 * only when its state allows. The favorite and discount click callbacks go straight through to the
 * caller.
 */
package app.cart.model2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.cart.delivery.OfferKind
import app.image.ImageRequestBuilder as ImageLoadBuilder
import app.image.ImageLoader2
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.VisibilityUtils
import app.ui.compose.ifThenElse
import app.ui.compose.withTestId
import ui.offer.LanmenixPromoLabel as CatalogueTopLabelView
import ui.offer.LanmenixGarlaVikLabel
import ui.offer.FavoriteIcon
import ui.offer.SpecLabelText as SpecLabelView
import ui.offer.DiscountIcon as DiscountIconView
import ui.offer.BonusLabel as BonusLabelView
import coil.compose.AsyncImage

@Composable
@Suppress("LongParameterList")
fun OfferImage(
    state: OfferImageState,
    imageLoaderCompose: ImageLoader2,
    onFavoriteClick: (Boolean) -> Unit,
    onDiscountClick: (Boolean) -> Unit = {}
) {
    // The discount badge needs a positive percent, the baseline test group and an active offer, so
    // a 10% discount on an inactive offer stays hidden.
    val discountVisible = (state.discountPercent > 0 && state.isAbTestBaseline) && state.isActive
    val imageSize = 152.dp
    val picturePadding = 15
    // In non-small modes the box is 152dp wide and 167dp tall, leaving 15dp under the surface; in
    // small mode it stays 152dp square.
    Box(
        modifier = Modifier.size(imageSize, imageSize + if(state.mode.isSmall()) 0.dp else picturePadding.dp)
    ) {
        Surface(
            modifier = Modifier.size(imageSize),
            shape = RoundedCornerShape(8.dp),
            color = ColorTokens.colorWhite,
            border = BorderStroke(1.dp, ColorTokens.colorInfo),
            elevation = 0.dp,
        ) {
            // Only discountVisible is computed here; the other flags and the percent are passed on
            // from state unchanged.
            OfferImageBody(
                state,
                state.promoLabelState,
                imageLoaderCompose,
                discountVisible,
                state.isBonusEnabled,
                state.isSbSpasiboBonusesVisible,
                state.isShortShelfLifeVisible,
                state.discountPercent,
                onDiscountClick
            )
        }
        // Drawn after the surface so it paints on top of it; both ifThenElse branches give the
        // same 10dp padding, so the mode does not move the icon.
        FavoriteIcon(
            modifier = Modifier
                .ifThenElse(
                    state.mode.isSmall(),
                    { padding(top = 10.dp, end = 10.dp) },
                    { padding(top = 10.dp, end = 10.dp) }
                )
                .align(Alignment.TopEnd),
            favorite = state.isFavorite,
            onFavoriteClick = onFavoriteClick
        )
    }
}

/**
 * Box children paint in order, so the spec and promo labels, both at top-start with 12dp top
 * padding, draw over the picture and the label column.
 */
@Composable
@Suppress("LongParameterList", "UnusedPrivateProperty")
private fun OfferImageBody(
    state: OfferImageState,
    promoLabelState: OfferKind,
    imageLoaderCompose: ImageLoader2,
    discountVisible: Boolean,
    bonusEnabled: Boolean,
    sbSpasibo: Boolean,
    shortShelfLife: Boolean,
    discountPercent: Int,
    onDiscountClick: (Boolean) -> Unit
) {
    Box {
        // This check keeps OfferImagePicture from reading pictures[0] on an empty list.
        VisibilityUtils.showIf(state.pictures.isNotEmpty()) {
            OfferImagePicture(imageLoaderCompose, state)
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            // The column stacks discount, bonus and Spasibo labels in that order, and each label's
            // bottom padding depends on which labels follow it.
            VisibilityUtils.showIf(discountVisible) {
                DiscountIcon(bonusEnabled, sbSpasibo, discountPercent, onDiscountClick)
            }
            // The bonus label appears whenever bonuses are enabled, even if state.bonuses is zero.
            VisibilityUtils.showIf(bonusEnabled) {
                BonusLabel(state.bonuses, sbSpasibo)
            }
            // Unlike the bonus label, the Spasibo label also needs a positive count.
            VisibilityUtils.showIf(sbSpasibo && state.bonusesSpasibo > 0) {
                SpasiboBonusLabel(state.bonusesSpasibo)
            }
            VisibilityUtils.showIf(shortShelfLife) {
            }
        }
        VisibilityUtils.showIf(state.isSimilar) {
            SpecLabel()
        }
        // An inactive offer, or an Idle promo kind, shows no promo label.
        VisibilityUtils.showIf(state.isActive && promoLabelState != OfferKind.Idle) {
            CatalogueTopLabel(promoLabelState)
        }
    }
}

/**
 * Only the first picture is loaded. ContentScale.Fit keeps the whole image inside the tile's
 * width, and inactive offers are drawn at 40% opacity.
 */
@Composable
private fun OfferImagePicture(imageLoaderCompose:ImageLoader2, state: OfferImageState) {
    val imageRequest = imageLoaderCompose
        .load(
            state.pictures[0],
            ImageLoadBuilder::configureImageLoad
        )
    AsyncImage(
        model = imageRequest,
        contentDescription = stringResource(StringRes.offerImageDescription),
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.Fit,
        alpha = if (state.isActive) 1f else 0.4f,
    )

}

/**
 * The same placeholder drawable is shown while loading and when loading fails.
 */
private fun ImageLoadBuilder.configureImageLoad() {
    placeholder(DrawableIds.offerImagePlaceholder)
    error(DrawableIds.offerImagePlaceholder)
}

@Composable
private fun DiscountIcon(
    bonusEnabled: Boolean,
    sbSpasibo: Boolean,
    discountPercent: Int,
    onClick: (Boolean) -> Unit
) {
    // The value is used as bottom padding: 8dp when no bonus or Spasibo flag is set, since the
    // badge is then last in the column, otherwise 2dp to sit close to the next label.
    val startTopPadding = if (!bonusEnabled && !sbSpasibo) 8 else 2
    DiscountIconView(
        discountPercent,
        modifier = Modifier
            .padding(
                start = 8.dp,
                bottom = startTopPadding.dp,
            )
            .withTestId("discount_icon"),
        onToggle = onClick
    )
}

@Composable
private fun BonusLabel(bonuses: Int, sbSpasibo: Boolean) {
    // A 2dp gap is left when the Spasibo flag is set, expecting that label below, otherwise 8dp.
    // If the Spasibo count is zero, the 2dp gap stays even though no label follows.
    val bottomPadding = if (sbSpasibo) 2 else 8
    BonusLabelView(
        bonuses,
        modifier = Modifier
            .padding(
                start = 8.dp,
                bottom = bottomPadding.dp
            )
            .withTestId("bonus_label")
    )
}

@Composable
private fun SpasiboBonusLabel(bonusesSpasibo: Int) {
    // As the last label in the column it always gets 8dp bottom padding; it uses the same
    // "bonus_label" test id as BonusLabel.
    LanmenixGarlaVikLabel(
        bonusesSpasibo,
        modifier = Modifier
            .padding(
                start = 8.dp,
                bottom = 8.dp
            )
            .withTestId("bonus_label")
    )
}

/**
 * The BoxScope receiver lets it align to the top-start of OfferImageBody's box.
 */
@Composable
private fun BoxScope.SpecLabel() {
    SpecLabelView(
        stringResource(StringRes.specLabel),
        modifier = Modifier
            .padding(top = 12.dp)
            .align(Alignment.TopStart)
            .withTestId("spec_label_tv"),
        ColorTokens.colorOrangeLight
    )
}

/**
 * It sits at the same spot as SpecLabel, so when both show, this one paints over it.
 */
@Composable
private fun BoxScope.CatalogueTopLabel(promoLabelState: OfferKind) {
    CatalogueTopLabelView(
        promoLabelState,
        modifier = Modifier
            .padding(top = 12.dp)
            .align(Alignment.TopStart)
            .withTestId("catalogue_top_label_view")
    )
}
