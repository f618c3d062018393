/*
 * Renders a medium offer card whose state comes from a view model resolved per offer. offerMedium
 * resolves that view model, sends it the first-show event, and then draws one of three things: a
 * loading shimmer, the filled card, or nothing. A filled offer goes to showContent, which holds
 * the flip and hide state and gives FlipCard two remembered side lambdas. showFrontSide,
 * showBackSide and showHideSide each draw one face inside a bubble container that shares the same
 * minimum height and corner radius. Show, hide and action events go back to the view model through
 * the action objects built in offerMedium.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import sid.sdk.ui.models.root.ELKData

@Composable
fun offerMedium(
    data: ELKOfferMedium,
    requestId: Long,
    modifier: Modifier = Modifier,
    content: ((ELKData, CardItem?) -> Unit)? = null,
    onHide: () -> Unit,
    onAction: ((Boolean) -> Unit)? = null,
    enabled: Boolean
) {
    // Without a ViewModelStoreOwner in the composition the view model can't be scoped, so
    // composition fails here rather than later.
    val owner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The key is built from the offer's hashCode, so offers with equal hash codes are resolved
    // under the same key in this owner.
    val feedbackHandlerKey = data.hashCode().toString()

    val feedbackHandler = ViewModelResolver.rememberViewModel(
        owner,
        ElkViewModel::class,
        feedbackHandlerKey
    ) as ElkViewModel

    val holderState by feedbackHandler.stateFlow.collectAsState()

    // Keyed on the view model instance, so FirstShowEvent is sent once per resolved view model and
    // not on every recomposition.
    LaunchedEffect(feedbackHandler) {
        feedbackHandler.onIntent(FirstShowEvent(data))
    }

    val stateData = holderState.elkData
    // The offer held in view-model state is preferred; until that state carries an ELKOfferMedium,
    // the passed-in data is drawn.
    val singleData = stateData as? ELKOfferMedium ?: data

    // Loading and fill split the cases: loading and empty shows the shimmer, filled shows content
    // whatever the loading flag, and not loading and empty shows nothing; for example, isLoading
    // true with a filled offer still draws the card.
    val showShimmer = holderState.isLoading && !singleData.isFill()

    val showDefaultUI =
        !holderState.isLoading && !singleData.isFill()

    val isFill = singleData.isFill()
    // Recreated whenever the state's property changes, so the shimmer colour follows the latest
    // property.
    val clientProperty =
        remember(holderState.property) { mutableStateOf(holderState.property) }

    // Reset to false whenever the shown offer changes; HideSheetAction is the only place here it
    // is passed.
    val isShow = remember(singleData) { mutableStateOf(false) }
    // This runs as an effect, so it fires once each time the offer becomes marked shown while
    // `enabled` is false. The hide event is sent with 0L.
    LaunchedEffect(isShow.value, enabled, singleData) {
        if (isShow.value && !enabled) {
            feedbackHandler.onIntent(DataHideEvent(singleData, 0L))
        }
    }

    when {
        showShimmer -> {
            OfferMediumShimmer(modifier, clientProperty.value.getWidgetBackgroundColorOrDefault())
        }

        isFill -> {
            val onShow = showDismissOffer(feedbackHandler)
            val onHideClick = HideSheetAction(feedbackHandler, singleData, requestId, onHide, isShow)
            showContent(
                singleData, modifier, enabled, content, onShow, onAction,
                onHideClick,
                ViewModelEventAction(feedbackHandler, singleData)
            )
        }

        showDefaultUI -> {
            // Nothing is drawn for an offer that is neither loading nor filled.
        }

        else -> {}
    }
}

@Composable
fun showContent(
    data: ELKOfferMedium,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    content: ((ELKData, CardItem?) -> Unit)? = null,
    onShow: ((ELKOfferMedium) -> Unit)? = null,
    onAction: ((Boolean) -> Unit)? = null,
    onDismiss: () -> Unit,
    onClose: () -> Unit
) {
    // Both states return to their initial values when a different offer is passed, so a new offer
    // starts on the front and unflipped.
    val bubbleState = remember(data) { mutableStateOf(BubbleVisibility.FRONT) }
    val isFlipped = remember(data) { mutableStateOf(false) }

    LayerOrderEffect(enabled, onShow, data, isFlipped, bubbleState)

    // Only REVERSE turns FlipCard to side B; FRONT and any other visibility keep side A.
    val isReversed = bubbleState.value == BubbleVisibility.REVERSE

    FlipCard(
        isReversed,
        // An offer hidden from its back side shows the hide side in place of the front.
        sideAContent = remember(bubbleState, modifier, onClose, onAction, content, data) {
            OfferMediumContentLambda(bubbleState, modifier, onClose, onAction, content, data)
        },
        // Hiding turns the card to the hide side and notifies the caller with false, as does
        // flipping back to the front.
        sideBContent = remember(data, modifier, content, bubbleState, onAction, onDismiss) {
            ShowContentComposable(data, modifier, content, bubbleState, onAction, onDismiss)
        }
    )
}

@Composable
fun showFrontSide(
    data: ELKOfferMedium,
    modifier: Modifier = Modifier,
    content: ((ELKData, CardItem?) -> Unit)? = null,
    onClick: () -> Unit = {}
) {
    // A missing title or description ends the function early, so nothing is drawn for that offer.
    val title = data.title ?: return
    val description = data.description ?: return
    // Missing badge text falls back to a fixed label, and a missing image URL becomes an empty
    // string.
    val badgeText = data.adText ?: "Реклама"
    val imageUrl = data.cardImageUrl ?: ""

    // titleColor is the one colour a filled offer may lack; the title then keeps its own default.
    val textColor =
        data.titleColor?.getColorOrDo {} ?: Color.accentColor
    val descColor =
        data.descriptionColor.getColorOrDo {}
    val backgroundColor =
        data.backgroundColor.getColorOrDo {}
    val badgeTextColor =
        data.adTextColor.getColorOrDo {}
    val badgeColor =
        data.adBackgroundColor.getColorOrDo {}
    val imgBorderColor =
        data.imageBackgroundColor.getColorOrDo {}
    val dotColor =
        data.dotsColor.getColorOrDo {}

    // The card fills the height offered. It stays at least offerCardMinHeight tall where the
    // constraints allow. A click on the card passes the offer on as a banner click.
    DrawBubbleContainer(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = ShimmerDimens.offerCardMinHeight.dp)
            .fillMaxHeight()
            .clickable(onClick = BannerClickAction(content, data)),
        color = backgroundColor,
        cornerRadius = ShimmerDimens.offerCardCornerRadius.dp,
        content = OfferFrontSideContent(
            title = title,
            titleColor = textColor,
            subtitle = description,
            subtitleColor = descColor,
            onClick = onClick,
            iconTint = dotColor,
            imageUrl = imageUrl,
            imageBackgroundColor = imgBorderColor,
            badgeColor = badgeColor,
            badgeText = badgeText,
            badgeTextColor = badgeTextColor
        )
    )
}

@Composable
fun showBackSide(
    data: ELKOfferMedium,
    modifier: Modifier,
    content: ((ELKData, CardItem?) -> Unit)?,
    onDismiss: () -> Unit,
    onFlip: () -> Unit
) {
    // Remembered without keys, so the texts are read from data once and keep their values across
    // recompositions at this call site, even if data changes.
    val mainTextBack = remember { mutableStateOf(data.backTitle ?: "Реклама") }
    val additionalTextBack = remember { mutableStateOf(data.backDescription ?: "") }
    val mainTextColor =
        data.backTitleColor.getColorOrDo {}
    val additionalTextColor =
        data.backDescriptionColor.getColorOrDo {}
    val backgroundColor =
        data.backgroundColor.getColorOrDo {}
    // The back button tint reuses dotsColor.
    val buttonColor =
        data.dotsColor.getColorOrDo {}

    // Rebuilt only when the tint colour changes, so recompositions with the same colour reuse one
    // filter.
    val buttonColorFilter =
        remember(buttonColor) { mutableStateOf(ColorFilter.tint(buttonColor)) }

    DrawBubbleContainer(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = ShimmerDimens.offerCardMinHeight.dp)
            .fillMaxHeight(),
        color = backgroundColor,
        cornerRadius = ShimmerDimens.offerCardCornerRadius.dp,
        content = OfferBackSideContent(
            data = data,
            additionalTextColor = additionalTextColor,
            mainTextColor = mainTextColor,
            mainTextBack = mainTextBack,
            onFlip = onFlip,
            content = content,
            colorFilter = buttonColorFilter,
            onDismiss = onDismiss,
            additionalTextBack = additionalTextBack
        )
    )
}

@Composable
fun showHideSide(
    data: ELKOfferMedium,
    modifier: Modifier,
    content: ((ELKData, CardItem?) -> Unit)?,
    onDismiss: () -> Unit
) {
    // Absent hide texts and image URL become empty strings instead of ending the draw as on the
    // front side.
    val title = data.adHideTitle ?: ""
    val description =
        data.adHideDescription ?: ""
    val imageUrl = data.adHideImageUrl ?: ""
    // The hide side takes its colour from adBackgroundColor rather than backgroundColor, and
    // passes it to BubbleShowHideSideContent instead of to the container.
    val backgroundColor =
        data.adBackgroundColor.getColorOrDo {}
    DrawBubbleContainer(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = ShimmerDimens.offerCardMinHeight.dp)
            .fillMaxHeight(),
        cornerRadius = ShimmerDimens.offerCardCornerRadius.dp,
        content = BubbleShowHideSideContent(backgroundColor, title, content, data, onDismiss, description, imageUrl)
    )
}
