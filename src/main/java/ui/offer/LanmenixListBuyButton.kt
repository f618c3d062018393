/*
 * Renders the buy control for one offer in a list. LanmenixListBuyButton keeps a local copy of the
 * incoming state and branches on it: NotAvailable shows a notify checkbox, and Active shows either
 * an add button or a quantity counter wrapped in a tooltip. The tooltip's open flag lives in one
 * ExpandState. A getter lambda and a setter lambda hand it down to the popup and the counter. It
 * opens when a non-empty notification arrives or when the counter hits its limit without an
 * onCounterClick handler, and it closes on dismiss.
 */
package ui.offer

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.resources2.StringRes
import app.ui.compose.LocalListItemPosition
import app.ui.compose.showIf
import app.ui.compose.withTestId
import app.ui.vibrateShort
import app.ui2.SecondaryButton
import app.ui2.ButtonSize
import designsystem.compose.tooltip.Tooltip
import designsystem.compose.tooltip.TooltipText
import designsystem.compose.tooltip.state.ExpandState
import designsystem.compose.tooltip.positioning.TooltipAnchor
import designsystem.compose.tooltip.state.rememberExpandState
import ru.sylalio.lanmenix.core.common.model.ButtonType

@Composable
fun LanmenixListBuyButton(
    buttonState: AddToCartButtonState,
    modifier: Modifier = Modifier,
    onAmountChanged: (Int, Boolean, ButtonType) -> Unit = { _, _, _ -> },
    onCounterClick: (() -> Unit)? = null,
    onAddToCart: () -> Unit = {},
    onCheckedChange: (Boolean) -> Unit = {},
    onTooltipDismiss: () -> Unit = {},
) {
    val context = LocalContext.current
    // Keyed on buttonState, so every new state from the caller replaces the local copy. Local
    // edits show at once but last only until the next state arrives. For example, after a tap on
    // add the amount becomes 1 here; if the caller then passes amount 3, the holder shows 3.
    var buttonStateHolder by remember(buttonState) { mutableStateOf(buttonState) }
    // Not keyed on buttonState, so the tooltip stays open or closed across new button states.
    var spinnerState by rememberExpandState()
    val notificationText = buttonState.tooltipNotification
    // Prefixing with the list position gives each row's add button its own test tag.
    val buttonTestTag = LocalListItemPosition.current + "_list_buy_button"

    // A non-empty notification opens the tooltip
    LaunchedEffect(notificationText) {
        // The effect runs again only when the text changes. An empty text never closes the
        // tooltip; only the dismiss handler does.
        if (notificationText.isNotEmpty()) {
            spinnerState = spinnerState.copy(isExpanded = true)
        }
    }
    // Visibility and the branch below read the local copy, while notificationText always comes
    // from the caller's state.
    showIf(buttonStateHolder.needToShowButton) {
        Box(modifier = modifier) {
            when (val state = buttonStateHolder) {
                is AddToCartButtonState.Active ->
                    LanmenixListBuyButtonContent(
                        state = state,
                        onButtonStateChange = { buttonStateHolder = it },
                        buttonTestTag = buttonTestTag,
                        context = context,
                        onAddToCart = onAddToCart,
                        spinnerState = { spinnerState },
                        onSpinnerStateChange = { spinnerState = it },
                        onTooltipDismiss = onTooltipDismiss,
                        onCounterClick = onCounterClick,
                        onAmountChanged = onAmountChanged,
                        notificationText = notificationText
                    )

                is AddToCartButtonState.NotAvailable ->
                    NotifyAvailableButton(
                        state = state,
                        onCheckedChange = onCheckedChange,
                    )
            }
        }
    }
}

@Composable
private fun NotifyAvailableButton(
    state: AddToCartButtonState.NotAvailable,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    NotifyCheckbox(
        modifier = Modifier.withTestId("notify_available_button"),
        isChecked = state.isChecked,
        onCheckedChange = onCheckedChange,
    )
}

@Composable
private fun BuyButtonText(notificationText: String, buttonState: AddToCartButtonState) {
    // A non-empty notification wins over the available-count hint. The cast holds because the only
    // caller passes an Active state.
    val text =
        if (notificationText.isNotEmpty()) notificationText else stringResource(
            StringRes.availableCountHint,
            (buttonState as AddToCartButtonState.Active).availableCount
        )
    TooltipText(text = text, modifier = Modifier.padding(10.dp))
}

@Composable
private fun BoxScope.LanmenixListBuyButtonPopup(
    spinnerState: () -> ExpandState,
    onSpinnerStateChange: (ExpandState) -> Unit,
    onTooltipDismiss: () -> Unit = {},
    buttonState: AddToCartButtonState.Active,
    onButtonStateChange: (AddToCartButtonState) -> Unit,
    onAmountChanged: (Int, Boolean, ButtonType) -> Unit,
    onCounterClick: (() -> Unit)?,
    notificationText: String,
) {
    val tooltipBackgroundColor = ColorTokens.colorShadowDark
    // Calling the getter here makes this composable recompose when the expand flag changes.
    val isPopupVisible = spinnerState().isExpanded
    Tooltip(
        color = tooltipBackgroundColor,
        visible = isPopupVisible,
        requesterView = {
            QuantityCounter(
                buttonState = buttonState,
                onButtonStateChange = onButtonStateChange,
                onAmountChanged = onAmountChanged,
                onCounterClick = onCounterClick,
                spinnerState = spinnerState,
                onSpinnerStateChange = onSpinnerStateChange,
                modifier = this,
            )
        },
        tooltipContent = { BuyButtonText(notificationText = notificationText, buttonState = buttonState) },
        anchor = TooltipAnchor.BottomCenter,
        onDismissRequest = {
            spinnerState().showSpinner(expand = false, onSpinnerStateChange)
            onTooltipDismiss()
        },
    )
}

@Composable
private fun StatusButton(
    buttonState: AddToCartButtonState.Active,
    buttonTestTag: String,
    context: Context,
    onButtonStateChange: (AddToCartButtonState) -> Unit,
    onAddToCart: () -> Unit,
) {
    SecondaryButton(
        stringResource(
            when (buttonState.buttonType) {
                CartAction.ADD_TO_CART -> StringRes.addToCart
                CartAction.REPLACE -> StringRes.replace
            },
        ),
        Modifier
            .withTestId(buttonTestTag)
            .width(152.dp)
            .height(40.dp),
        size = ButtonSize.M,
        colors = buttonState.addToCartButtonColorType,
        onClick = {
            context.vibrateShort()
            onButtonStateChange(
                buttonState.copy(amount = 1),
            )
            onAddToCart()
        },
    )
}

@Composable
private fun BoxScope.LanmenixListBuyButtonContent(
    state: AddToCartButtonState.Active,
    onButtonStateChange: (AddToCartButtonState) -> Unit,
    buttonTestTag: String,
    context: Context,
    onAddToCart: () -> Unit,
    spinnerState: () -> ExpandState,
    onSpinnerStateChange: (ExpandState) -> Unit,
    onTooltipDismiss: () -> Unit,
    onCounterClick: (() -> Unit)?,
    onAmountChanged: (Int, Boolean, ButtonType) -> Unit,
    notificationText: String,
) {
    // Amount 0 shows the add button and a positive amount shows the counter. A negative amount
    // matches neither, so the Box stays empty.
    showIf(state.amount == 0) {
        StatusButton(
            buttonState = state,
            buttonTestTag = buttonTestTag,
            context = context,
            onButtonStateChange = onButtonStateChange,
            onAddToCart = onAddToCart,
        )
    }
    showIf(state.amount > 0) {
        LanmenixListBuyButtonPopup(
            spinnerState = spinnerState,
            onSpinnerStateChange = onSpinnerStateChange,
            onTooltipDismiss = onTooltipDismiss,
            buttonState = state,
            onButtonStateChange = onButtonStateChange,
            onAmountChanged = onAmountChanged,
            onCounterClick = onCounterClick,
            notificationText = notificationText,
        )
    }
}

@Composable
private fun BoxScope.QuantityCounter(
    buttonState: AddToCartButtonState,
    onButtonStateChange: (AddToCartButtonState) -> Unit,
    onAmountChanged: (Int, Boolean, ButtonType) -> Unit,
    onCounterClick: (() -> Unit)?,
    spinnerState: () -> ExpandState,
    onSpinnerStateChange: (ExpandState) -> Unit,
    modifier: Modifier,
) {
    // The counter is reached only through the popup for an Active state, so this cast holds.
    val activeState = buttonState as AddToCartButtonState.Active
    LanmenixBuyAmountButton(
        amount = activeState.amount,
        modifier = modifier.align(Alignment.Center),
        onAmountChanged = { amount: Int, allowUpdateCart: Boolean, buttonType: ButtonType ->
            onButtonStateChange((buttonState as AddToCartButtonState.Active).copy(amount = amount))
            onAmountChanged(amount, allowUpdateCart, buttonType)
        },
        onLimitReached = onCounterClick ?: { spinnerState().showSpinner(expand = true, onSpinnerStateChange) },
        max = activeState.maxAmount,
    )
}

/**
 * Copies the receiver with the new flag and hands it to the setter; the receiver itself is left
 * unchanged.
 */
private fun ExpandState.showSpinner(
    expand: Boolean,
    onSpinnerStateChange: (ExpandState) -> Unit,
) = onSpinnerStateChange(copy(isExpanded = expand))
