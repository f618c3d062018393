package org.koin.generated.DefaultKy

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
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.ColorFilter
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

@Composable
fun offerMedium(
    data: ELKOfferMedium,
    requestId: Long,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
    onHide: () -> Unit,
    onAction: ((Any) -> Unit)? = null,
    enabled: Boolean
) {
    val owner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The key comes from the offer's hash, so equal offers share one ViewModel within this owner
    // and different offers get separate ones.
    val feedbackHandlerKey = data.hashCode().toString()

    val feedbackHandler = ViewModelResolver.rememberViewModel(
        owner,
        ElkViewModel::class,
        feedbackHandlerKey
    ) as ElkViewModel

    val holderState by feedbackHandler.stateFlow.collectAsState()

    LaunchedEffect(feedbackHandler) {
        feedbackHandler.onIntent(FirstShowEvent(data))
    }

    val stateData = holderState.elkData
    // Prefer the offer held in ViewModel state, but fall back to the passed offer when the state
    // holds none or holds another type.
    val singleData = stateData as? ELKOfferMedium ?: data

    // The shimmer shows only while loading with no filled offer, so a filled offer is drawn even
    // during a reload.
    val showShimmer = holderState.isLoading && !singleData.isFill()

    val showDefaultUI =
        !holderState.isLoading && !singleData.isFill()

    val isFill = singleData.isFill()
    val clientProperty =
        remember(holderState.property) { mutableStateOf(holderState.property) }

    // Keyed on the offer, so a new offer starts as not shown.
    val isShow = remember(singleData) { mutableStateOf(false) }
    // This runs during composition, so it fires on each recomposition while the offer is marked
    // shown and `enabled` is false. The hide event is sent with 0L.
    if (isShow.value && !enabled) {
        feedbackHandler.onIntent(DataHideEvent(singleData, 0L))
    }

    when {
        // Branch order matters: the shimmer is checked before the filled and default cases.
        showShimmer -> {
            OfferShimmer(modifier, shimmerColors(clientProperty.value))
        }

        isFill -> {
            val onShow = OfferShowHandler(feedbackHandler)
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
    content: (@Composable () -> Unit)? = null,
    onShow: ((Any) -> Unit)? = null,
    onAction: ((Any) -> Unit)? = null,
    onDismiss: () -> Unit,
    onFlip: () -> Unit
) {
    // Both flip states reset to the front when the offer changes.
    val bubbleState = remember(data) { mutableStateOf(BubbleVisibility.FRONT) }
    val isFlipped = remember(data) { mutableStateOf(false) }

    // Restarts whenever the visible side or `enabled` changes.
    LaunchedEffect(bubbleState.value, enabled) {
        DisableLastFront(enabled, onShow, data, isFlipped, bubbleState)
    }

    val isReversed = bubbleState.value == BubbleVisibility.REVERSE

    PartnerProperty2Flip(
        isReversed,
        front = {
            showFrontSide(data, modifier, content) {
                // Flipping to the back also notifies the caller. Flipping back to the front does
                // not.
                bubbleState.value = BubbleVisibility.REVERSE
                onFlip()
            }
        },
        back = {
            showBackSide(data, modifier, content, onDismiss) {
                bubbleState.value = BubbleVisibility.FRONT
            }
        }
    )
}

@Composable
fun showFrontSide(
    data: ELKOfferMedium,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
    onClick: () -> Unit = {}
) {
    // The front side draws nothing when the title or description is missing.
    val title = data.title ?: return
    val description = data.description ?: return
    val badgeText = data.adText ?: "Реклама"
    // A missing image URL becomes an empty string rather than skipping the image.
    val imageUrl = data.cardImageUrl ?: ""

    val textColor =
        resolveColor(data.titleColor) { OfferMediumDefaults.titleColor }
    val descColor =
        resolveColor(data.descriptionColor) { OfferMediumDefaults.descriptionColor }
    val backgroundColor =
        resolveColor(data.backgroundColor) { OfferMediumDefaults.backgroundColor }
    val badgeTextColor =
        resolveColor(data.adTextColor) { OfferMediumDefaults.adTextColor }
    val badgeColor =
        resolveColor(data.adBackgroundColor) { OfferMediumDefaults.adBackgroundColor }
    val imgBorderColor =
        resolveColor(
            data.imageBackgroundColor
        ) { OfferMediumDefaults.imageBackgroundColor }
    val dotColor =
        resolveColor(data.dotsColor) { OfferMediumDefaults.dotsColor }

    // The card fills the height offered. It stays at least cardMinHeight tall where the
    // constraints allow.
    OfferCard(
        modifier
            .fillMaxWidth()
            .heightIn(min = OfferDimens.cardMinHeight)
            .fillMaxHeight()
            .composed { offerContentModifier(content, data) },
        backgroundColor,
        OfferDimens.cardCornerRadius
    ) {
        OfferFrontSideContent(
            title = title,
            textColor = textColor,
            description = description,
            descColor = descColor,
            onClick = onClick,
            content = content,
            data = data,
            dotColor = dotColor,
            imageUrl = imageUrl,
            imgBorderColor = imgBorderColor,
            badgeColor = badgeColor,
            badgeText = badgeText,
            badgeTextColor = badgeTextColor
        )
    }
}

@Composable
fun showBackSide(
    data: ELKOfferMedium,
    modifier: Modifier,
    content: (@Composable () -> Unit)?,
    onDismiss: () -> Unit,
    onFlip: () -> Unit
) {
    // These are remembered without a key, so they keep the text read when this side was first
    // composed.
    val mainTextBack = remember { mutableStateOf(data.backTitle ?: "Реклама") }
    val additionalTextBack = remember { mutableStateOf(data.backDescription ?: "") }
    val mainTextColor =
        resolveColor(data.backTitleColor) { OfferMediumDefaults.backTitleColor }
    val additionalTextColor =
        resolveColor(data.backDescriptionColor) { OfferMediumDefaults.backDescriptionColor }
    val backgroundColor =
        resolveColor(data.backgroundColor) { OfferMediumDefaults.backBackgroundColor }
    // The back button tint reuses dotsColor but falls back to a back-specific default.
    val buttonColor =
        resolveColor(data.dotsColor) { OfferMediumDefaults.backDotsColor }

    // The filter is rebuilt only when the resolved colour changes.
    val buttonColorFilter =
        remember(buttonColor) { mutableStateOf(ColorFilter.tint(buttonColor)) }

    OfferCard(
        modifier
            .fillMaxWidth()
            .heightIn(min = OfferDimens.cardMinHeight)
            .fillMaxHeight(),
        backgroundColor,
        OfferDimens.cardCornerRadius
    ) {
        OfferBackSideContent(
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
    }
}

@Composable
fun showHideSide(
    data: ELKOfferMedium,
    modifier: Modifier,
    content: (@Composable () -> Unit)?,
    onDismiss: () -> Unit
) {
    val title = data.adHideTitle ?: ""
    val description =
        data.adHideDescription ?: ""
    val imageUrl = data.adHideImageUrl ?: ""
    // The hide side takes its background from adBackgroundColor and passes it to the content, not
    // to the card.
    val backgroundColor =
        resolveColor(data.adBackgroundColor) { OfferMediumDefaults.hideAdBackgroundColor }
    OfferCard(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = OfferDimens.cardMinHeight)
            .fillMaxHeight(),
        cornerRadius = OfferDimens.cardCornerRadius
    ) {
        OfferHideSideContent(backgroundColor, title, content, data, onDismiss, description, imageUrl)
    }
}
