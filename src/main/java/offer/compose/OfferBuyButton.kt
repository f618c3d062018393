/*
 * Renders the purchase controls of an offer card: a row with one action button picked from
 * BuyButtonState and an optional favourite toggle. OfferBuyButton shows the add-to-cart button
 * when the offer is active and nothing is in the cart, an amount stepper inside a tooltip when it
 * is active and already in the cart, and a notify button otherwise. Every button reports the
 * wanted new amount or flag through callbacks and keeps no cart state, so the caller must feed
 * results back as a new state. OfferBuyButton holds only UI state: whether the max-amount tooltip
 * is open, the favourite pulse scale, a guard for the running animation, and the hearts drawn over
 * the favourite button.
 */
package offer.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui2.AppButton
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import ui.offer.StrikeText
import designsystem.compose.tooltip.positioning.TooltipAnchor
import resources.R
import app.chat.pharmacist.Typography
import app.chat.pharmacist.colorBorderAccent
import app.chat.pharmacist.colorFavorite
import app.chat.pharmacist.colorOnPrimary
import app.chat.pharmacist.colorPrimary
import app.chat.pharmacist.colorTextOnDark
import app.chat.pharmacist.colorTextSecondary
import app.chat.pharmacist.colorTooltipBackground
import designsystem.compose.tooltip.Tooltip
import designsystem.compose.tooltip.TooltipText
import app.ui.compose.iconResId
import app.ui.compose.showIf
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId

/**
 * Add-to-cart button shown while nothing is in the cart; a tap requests the minimum buy amount, so
 * with minBuyAmount 2 the first tap asks for 2 items, not 1.
 */
@Composable
private fun RowScope.BuyButton(
    onClick: (Int) -> Unit,
    state: BuyButtonState,
) {
    // XL gives a 56 dp button and every other size 48 dp; ChangeAmountButton uses the same rule,
    // so the row keeps its height when the first item is added.
    val height = when (state.size) {
        ButtonSize.XL -> 56.dp
        else -> 48.dp
    }
    // weight makes this the only flexible child of the parent Row, so it takes all width left
    // after the spacer and the 48 dp favourite button; with a single weighted child the 0.9 value
    // itself changes nothing.
    AppButton(
        modifier = Modifier.withTestId("addToCartButton").height(height).weight(0.9f),
        colors = ButtonColors.Primary(),
        onClick = { onClick(state.minBuyAmount) },
    ) {
        Row {
            // The price is cut to whole units by toInt, so 199.9 shows as 199.
            Text(
                text = stringResource(R.string.addToCart, state.price.toInt().toString()),
                style = Typography.bodyMedium,
            )

            // The struck-through old price appears only as a discount; an oldPrice equal to or
            // below price hides it.
            if (state.oldPrice > state.price) {
                StrikeText(
                    stringResource(R.string.oldPrice, state.oldPrice.toInt()),
                    Modifier.padding(start = 8.dp).align(Alignment.Bottom),
                    colorTextSecondary,
                    colorTextSecondary,
                )
            }
        }
    }
}

/**
 * Shown for an inactive offer; both branches share the label and callback and differ only in look.
 */
@Composable
private fun RowScope.NotifyButton(
    state: BuyButtonState,
    onNotifyClick: () -> Unit,
) {
    // With isNeedToNotify the button follows the size rule and gets an accent pill border (50
    // percent corners); otherwise it is a tertiary button fixed at 48 dp whatever the size.
    if (state.isNeedToNotify) {
        val height = when (state.size) {
            ButtonSize.XL -> 56.dp
            else -> 48.dp
        }
        AppButton(
            modifier = Modifier
                .height(height)
                .weight(0.9f)
                .border(1.dp, colorBorderAccent, RoundedCornerShape(50)),
            colors = ButtonColors.Secondary(),
            onClick = { onNotifyClick() },
        ) {
            Text(stringResource(R.string.notify))
        }
    } else {
        AppButton(
            modifier = Modifier.height(48.dp).weight(0.9f),
            colors = ButtonColors.Tertiary,
            onClick = { onNotifyClick() },
        ) {
            Text(stringResource(R.string.notify))
        }
    }
}

/**
 * Stepper for an item already in the cart: minus and plus each report the wanted new total and the
 * middle text opens the cart. The outer AppButton has an empty onClick, so only these three inner
 * targets react to taps.
 */
@Composable
private fun RowScope.ChangeAmountButton(
    state: BuyButtonState,
    onMinusClick: (Int) -> Unit,
    onTextClick: () -> Unit,
    onPlusClick: (Int) -> Unit,
    onNotifyClick: () -> Unit,
    modifier: Modifier,
) {
    val height = when (state.size) {
        ButtonSize.XL -> 56.dp
        else -> 48.dp
    }
    AppButton(
        modifier = modifier.withTestId("inCartButton").height(height).weight(0.9f),
        colors = ButtonColors.Ghost(),
        onClick = {},
    ) {
        // Each side has its own interaction source, so a press recolours only that icon, fading
        // over 150 ms.
        val minusInteractionSource = remember { MutableInteractionSource() }
        val isMinusPressed by minusInteractionSource.collectIsPressedAsState()
        val minusColor by animateColorAsState(
            if (isMinusPressed) colorPrimary else colorOnPrimary,
            tween(150),
        )
        val plusInteractionSource = remember { MutableInteractionSource() }
        val isPlusPressed by plusInteractionSource.collectIsPressedAsState()
        // Plus stays enabled while the cart holds fewer than availableCount; at or above it the
        // icon turns secondary grey and taps go to onNotifyClick instead.
        val isPlusEnabled = state.cartAmount < state.availableCount
        val plusColor by animateColorAsState(
            if (state.availableCount <= state.cartAmount) {
                colorTextSecondary
            } else if (isPlusPressed) {
                colorPrimary
            } else {
                colorOnPrimary
            },
            tween(150),
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .withTestId("inCartButtonMinus")
                    .size(48.dp)
                    .noRippleClick(interactionSource = minusInteractionSource) {
                        // Requests one step of minBuyAmount less: cartAmount 6 and minBuyAmount 2
                        // give 4, and cartAmount 2 gives 0.
                        onMinusClick(state.cartAmount - state.minBuyAmount)
                    },
                contentAlignment = Alignment.Center,
            ) {
                // Start padding pushes the minus icon toward the outer edge of its 48 dp box; the
                // plus icon mirrors this with end padding.
                Icon(
                    painter = painterResource(id = R.drawable.minus),
                    contentDescription = stringResource(R.string.decreaseAmount),
                    modifier = Modifier.padding(start = 16.dp),
                    tint = minusColor,
                )
            }

            // Fills the width between the two 48 dp boxes; tapping the count calls onTextClick,
            // which OfferBuyButton wires to goToCartClick.
            Text(
                text = stringResource(id = R.string.cartAmount, state.cartAmount),
                modifier = Modifier
                    .withTestId("inCartButtonAmountText")
                    .weight(0.9f)
                    .noRippleClick { onTextClick() },
                textAlign = TextAlign.Center,
                style = Typography.bodyMedium,
            )

            Box(
                modifier = Modifier
                    .withTestId("inCartButtonPlus")
                    .size(48.dp)
                    .noRippleClick(interactionSource = plusInteractionSource) {
                        // At the available maximum the plus button reports the limit instead of adding.
                        if (isPlusEnabled) {
                            // Asks for one more step, e.g. cartAmount 4 and minBuyAmount 2 request
                            // 6.
                            onPlusClick(state.cartAmount + state.minBuyAmount)
                        } else {
                            // In OfferBuyButton this opens the tooltip showing the maximum
                            // available amount.
                            onNotifyClick()
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.plus),
                    contentDescription = stringResource(R.string.increaseAmount),
                    modifier = Modifier.padding(end = 16.dp),
                    tint = plusColor,
                )
            }
        }
    }
}

/**
 * Round favourite toggle; onClick receives the requested flag, the opposite of isFavorite, and the
 * icon switches only once the caller passes back the new isFavorite.
 */
@Composable
fun FavoriteButton(
    isFavorite: Boolean,
    scale: Float,
    onClick: (Boolean) -> Unit,
) {
    Box(
        modifier = Modifier
            .withTestId("likeButton")
            .size(48.dp)
            .clip(CircleShape)
            .background(colorTextOnDark)
            .border(1.dp, colorOnPrimary, CircleShape)
            .noRippleClick { onClick(!isFavorite) },
        contentAlignment = Alignment.Center,
    ) {
        // Icon and accessibility label both follow isFavorite, so the label names the action a tap
        // will perform.
        val iconRes = if (isFavorite) R.drawable.likeActive else R.drawable.like
        val descriptionRes = if (isFavorite) R.string.removeFavourite else R.string.addFavourite
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(descriptionRes),
            modifier = Modifier
                .withTestId("likeIcon")
                .semantics {
                    // Stores the shown drawable id in the semantics tree, so the current icon can
                    // be found by matching on that property.
                    iconResId = iconRes
                }
                .graphicsLayer(scaleX = scale, scaleY = scale),
            tint = Color.Unspecified,
        )
    }
}

/**
 * One small heart that moves from the centre of the favourite button to the offset and rotation in
 * its data while fading out, all over heart.duration milliseconds.
 */
@Composable
private fun FlyingHeartIcon(
    heart: FlyingHeartIconData,
    modifier: Modifier,
) {
    // Remembered so each heart keeps its progress across recompositions; it starts at the centre,
    // unrotated and fully opaque.
    val offsetY = remember { Animatable(0f) }
    val offsetX = remember { Animatable(0f) }
    val rotation = remember { Animatable(0f) }
    val alpha = remember { Animatable(1f) }

    // Keyed on Unit, the effect starts once when the heart enters composition; the four child
    // launches run in parallel, so movement, rotation and fade end together.
    LaunchedEffect(Unit) {
        launch {
            offsetY.animateTo(heart.yOffset, tween(heart.duration, easing = FastOutSlowInEasing))
        }
        launch {
            offsetX.animateTo(heart.xOffset, tween(heart.duration, easing = FastOutSlowInEasing))
        }
        launch {
            rotation.animateTo(heart.rotation, tween(heart.duration, easing = FastOutSlowInEasing))
        }
        launch {
            alpha.animateTo(0f, tween(heart.duration))
        }
    }

    Icon(
        painter = painterResource(id = R.drawable.likeActive),
        contentDescription = null,
        modifier = modifier
            .size(12.dp)
            .graphicsLayer {
                // Read inside the graphicsLayer block, these values move and rotate the 12 dp icon
                // at draw time without changing layout, so its laid-out position stays centred.
                translationX = offsetX.value
                translationY = offsetY.value
                rotationZ = rotation.value
            },
        tint = colorFavorite.copy(alpha = alpha.value),
    )
}

/**
 * Chooses the action button from state and owns the transient UI state; all cart and favourite
 * changes leave through callbacks.
 */
@Composable
fun OfferBuyButton(
    state: BuyButtonState,
    onClick: (Int) -> Unit,
    onMinusClick: (Int) -> Unit,
    onPlusClick: (Int) -> Unit,
    onFavoriteClick: (Boolean) -> Unit,
    goToCartClick: () -> Unit,
    onNotifyClick: () -> Unit,
    modifier: Modifier,
) {
    // Guards the favourite animation so taps during a running pulse or heart burst do not start a
    // second one.
    val isAnimating = remember { mutableStateOf(false) }
    // Scale of the favourite button, 1 at rest.
    val pulse = remember { Animatable(1f) }
    val scope = rememberCoroutineScope()
    // Hearts in flight; as a snapshot list, adding to or clearing it recomposes the Box that draws
    // them.
    val listheart: SnapshotStateList<FlyingHeartIconData> = remember { mutableStateListOf<FlyingHeartIconData>() }

    // True while the max-amount tooltip shows; a plus tap at the limit sets it and the tooltip's
    // dismiss lambda resets it.
    val isExpanded = remember { mutableStateOf(false) }

    Row(
        modifier = modifier.withTestId("addToCartButtonContainer"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Order matters: an active offer with cartAmount 0 gets the add button, any other active
        // offer the stepper, and every inactive offer the notify button whatever its cartAmount.
        if (state.active && state.cartAmount == 0) {
            BuyButton(onClick = onClick, state = state)
        } else if (state.active) {
            // The tooltip sits at the top centre of the stepper, 8 dp away, and closes on an
            // outside tap but not on back press.
            Tooltip(
                colorTooltipBackground,
                {
                    // modifier = this passes on the Modifier the tooltip gives its content lambda,
                    // tying the anchor to the stepper; weight still resolves against the outer
                    // Row.
                    ChangeAmountButton(
                        state = state,
                        onMinusClick = onMinusClick,
                        onTextClick = goToCartClick,
                        onPlusClick = onPlusClick,
                        onNotifyClick = { isExpanded.value = true },
                        modifier = this,
                    )
                },
                {
                    TooltipText(
                        stringResource(R.string.maxAvailableAmount, state.availableCount),
                        Modifier.padding(10.dp),
                        Typography.bodySmall.copy(color = colorTextOnDark),
                    )
                },
                { isExpanded.value = false },
                visible = isExpanded.value,
                properties = PopupProperties(dismissOnBackPress = false, dismissOnClickOutside = true),
                anchor = TooltipAnchor.TopCenter,
                spacing = 8.dp,
            )
        } else {
            NotifyButton(state = state, onNotifyClick = onNotifyClick)
        }

        // The 8 dp gap stays even when the favourite button is hidden.
        Spacer(modifier = Modifier.width(8.dp))

        showIf(state.showFavouriteButton) {
            // The Box stacks the flying hearts over the button, each aligned to its centre.
            Box {
                FavoriteButton(
                    isFavorite = state.isFavorite,
                    scale = pulse.value,
                    onClick = { isFavorite ->
                        onFavoriteClick(isFavorite)
                        // Pulse the button and release flying hearts only when adding to favourites.
                        if (!isAnimating.value && state.isFavorite.not()) {
                            // Set before launching, so a second tap in the same frame already sees
                            // the guard.
                            isAnimating.value = true
                            scope.launch {
                                // Three sequential springs shrink to 0.9, overshoot to 1.1 and
                                // settle at 1; each animateTo suspends until done, so hearts
                                // appear only after the pulse.
                                pulse.animateTo(
                                    0.9f,
                                    animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f),
                                )
                                pulse.animateTo(
                                    1.1f,
                                    animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f),
                                )
                                pulse.animateTo(
                                    1f,
                                    animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f),
                                )

                                // presets supplies the hearts of one burst; all are removed
                                // together 800 ms later, and only then can a new animation start.
                                listheart.addAll(FlyingHeartIconData.presets())
                                delay(800)
                                listheart.clear()
                                isAnimating.value = false
                            }
                        }
                    },
                )

                // Hearts are drawn after the button, so they render on top of it.
                for (heart in listheart) {
                    FlyingHeartIcon(
                        heart = heart,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }
        }
    }
}
