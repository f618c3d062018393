/*
 * Shows a pill-shaped quantity stepper: a minus icon, an editable number field and a plus icon,
 * with the number shown as "amount suffix" when not being edited. The local quantity and text
 * states are re-seeded whenever the caller passes a new amount. Every change, whether tapped or
 * typed, is pushed back through onAmountChanged with a direction flag and a ButtonType. Typed
 * values that are negative, above max or not a multiple of step are first shown with a warning
 * colour, then replaced after a delay by a corrected value.
 */
package ui.offer

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.support.LogSink
import designsystem.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId
import ru.sylalio.lanmenix.core.common.model.ButtonType
import app.price.TextStyleHelper
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.TextStyles
import app.chat.pharmacist.colorIconTint
import app.chat.pharmacist.Typography2

@Composable
fun LanmenixBuyAmountButton(
    amount: Int,
    modifier: Modifier = Modifier,
    size: ProductSize = ProductSize.M,
    suffix: String = stringResource(R.string.amount_suffix),
    onAmountChanged: (Int, Boolean, ButtonType) -> Unit,
    onLimitReached: () -> Unit = {},
    max: Int = Int.MAX_VALUE,
    step: Int = 1,
) {
    // Needed only by applyTypedAmount, which passes it to the metadata lookup that decides whether
    // to skip the correction delay.
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val selectionColors = TextSelectionColors(
        handleColor = colorResource(R.color.selection_handle),
        backgroundColor = colorResource(R.color.selection_background).copy(alpha = 0.2f),
    )
    // Tied to this composition, so a pending correction is cancelled if the button leaves the
    // screen.
    val coroutineScope = rememberCoroutineScope()

    // Not keyed on amount, so the warning state survives a new amount from the caller until the
    // next submission clears it.
    val isAmountIncorrect = remember { mutableStateOf(false) }
    // Keyed on amount: a new value from the caller discards local edits and restarts from that
    // value, and so does the text below.
    val quantity = remember(amount) { mutableIntStateOf(amount) }
    val amountText = remember(amount) { mutableStateOf(TextFieldValue("$amount $suffix")) }

    // Minus stays usable down to 1; onMinusClicked clamps the result at 0.
    val isMinusEnabled by remember(amount) { derivedStateOf { quantity.intValue > 0 } }
    // max is also a key, so a new max from the caller takes effect immediately.
    val isPlusEnabled by remember(amount, max) { derivedStateOf { quantity.intValue < max } }

    val height = when (size) {
        ProductSize.S -> 32.dp
        ProductSize.M -> 40.dp
    }

    // Background and border both switch to the warning colours while isAmountIncorrect is set.
    val baseModifier = modifier
        .height(height)
        .width(152.dp)
        .clip(CircleShape)
        .background(
            if (isAmountIncorrect.value) ColorTokens.getColorPeachLight() else ColorTokens.getColorWhite(),
        )
        .border(
            1.dp,
            if (isAmountIncorrect.value) ColorTokens.getColorPinkLight() else ColorTokens.getColorInfo(),
            CircleShape,
        )

    Row(
        modifier = baseModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_minus),
            contentDescription = stringResource(R.string.decrease_amount),
            modifier = Modifier
                .padding(start = 10.dp)
                .alpha(if (isMinusEnabled) 1f else 0.6f)
                .noRippleClick(isMinusEnabled) {
                    // Minus is gated by isMinusEnabled in noRippleClick, so at 0 taps do nothing.
                    onMinusClicked(step, suffix, onAmountChanged, focusManager, quantity, amountText)
                }
                .withTestId("minus_iv"),
            tint = colorIconTint,
        )

        CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
            // Digits are typed freely; the value is only validated when the keyboard's Done action
            // calls onValueSubmitted.
            AmountField(
                amountText = amountText,
                suffix = suffix,
                amountState = quantity,
                rowScope = this,
                focusManager = focusManager,
                onValueSubmitted = { newAmountText ->
                    applyTypedAmount(
                        max, step, suffix, onAmountChanged, coroutineScope,
                        isAmountIncorrect, amountText, quantity,
                        context, onLimitReached, newAmountText,
                    )
                },
            )
        }

        Icon(
            painter = painterResource(R.drawable.ic_plus),
            contentDescription = stringResource(R.string.increase_amount),
            modifier = Modifier
                .padding(end = 10.dp)
                .alpha(if (isPlusEnabled) 1f else 0.6f)
                .noRippleClick {
                    // Plus has no enabled gate, so taps at the limit still reach onPlusClicked and
                    // trigger onLimitReached.
                    onPlusClicked(
                        step, max, onLimitReached, suffix, onAmountChanged,
                        focusManager, isPlusEnabled, quantity, amountText,
                    )
                }
                .withTestId("plus_iv"),
            tint = colorIconTint,
        )
    }
}

/**
 * Holds at most five digits (up to 99999); keystrokes that would exceed that are dropped and the
 * text is left unchanged.
 */
@Composable
private fun AmountField(
    amountText: MutableState<TextFieldValue>,
    suffix: String,
    amountState: MutableIntState,
    rowScope: RowScope,
    focusManager: FocusManager,
    onValueSubmitted: (String) -> Unit,
) {
    BasicTextField(
        value = amountText.value,
        onValueChange = { newAmountText ->
            if (newAmountText.digitsOnly().text.length <= 5) {
                // Editing the formatted "amount suffix" text switches the field to the bare number
                amountText.value = if (newAmountText.containsText(suffix) && suffix.isNotEmpty()) {
                    // TextRange(length, 0) selects the whole bare number (reversed), so the next
                    // typed digit replaces it rather than appending.
                    TextFieldValue(
                        amountState.intValue.toString(),
                        TextRange(amountState.intValue.toString().length, 0),
                    )
                } else {
                    // Strips spaces, signs and any other non-digits, keeping the original
                    // selection.
                    newAmountText.digitsOnly()
                }
            }
        },
        modifier = with(rowScope) { Modifier.weight(1f) }.withTestId("amount_et"),
        textStyle = TextStyleHelper.toTextStyle(Typography2.typography).copy(
            fontSize = 16.sp,
            fontFamily = TextStyles.getTextStyles(),
            textAlign = TextAlign.Center,
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(onDone = {
            focusManager.clearFocus()
            onValueSubmitted(amountText.value.text)
        }),
        singleLine = true,
    )
}

/**
 * Subtracts step, clamped at 0, for example 2 with step 3 gives 0. When the result is 0 the text
 * is left as it was, while onAmountChanged still receives 0 with increased = false.
 */
private fun onMinusClicked(
    step: Int,
    suffix: String,
    onAmountChanged: (Int, Boolean, ButtonType) -> Unit,
    focusManager: FocusManager,
    amountState: MutableIntState,
    amountText: MutableState<TextFieldValue>,
) {
    val newAmount = maxOf(amountState.intValue - step, 0)
    amountState.intValue = newAmount

    if (amountState.intValue > 0) amountText.value = TextFieldValue("$newAmount $suffix")
    onAmountChanged(newAmount, false, ButtonType.MINUS)
    // Clearing focus ends any editing in the field; the text shown is the stepper's, not the typed
    // draft.
    focusManager.clearFocus()
}

/**
 * isPlusEnabled is the value read at click time. For example, quantity 8, step 3, max 10: 11
 * exceeds max, so only onLimitReached fires and nothing changes. At quantity 10 the button is
 * disabled and also only reports the limit.
 */
private fun onPlusClicked(
    step: Int,
    max: Int,
    onLimitReached: () -> Unit,
    suffix: String,
    onAmountChanged: (Int, Boolean, ButtonType) -> Unit,
    focusManager: FocusManager,
    isPlusEnabled: Boolean,
    amountState: MutableIntState,
    amountText: MutableState<TextFieldValue>,
) {
    if (isPlusEnabled) {
        val newAmount = amountState.intValue + step
        if (newAmount > max) onLimitReached()
        else {
            amountState.intValue = newAmount
            amountText.value = TextFieldValue("$newAmount $suffix")
            onAmountChanged(newAmount, true, ButtonType.PLUS)
        }
    } else {
        onLimitReached()
    }
    focusManager.clearFocus()
}

/**
 * The text is reduced to its digits, so "12 pcs" becomes 12 and digit-free text becomes -1. Step
 * must be nonzero because every check takes % step.
 */
private fun applyTypedAmount(
    max: Int,
    step: Int,
    suffix: String,
    onAmountChanged: (Int, Boolean, ButtonType) -> Unit,
    coroutineScope: CoroutineScope,
    isAmountIncorrect: MutableState<Boolean>,
    amountText: MutableState<TextFieldValue>,
    amountState: MutableIntState,
    context: Context,
    onLimitReached: () -> Unit,
    newAmountText: String,
) {
    val newAmount = newAmountText.filter { it.isDigit() }.toIntOrNull() ?: -1
    // Set before branching, so an invalid entry shows the warning colours during the whole delay.
    isAmountIncorrect.value = isAmountOutOfRange(newAmount, max, step)
    when {
        newAmount >= 0 && newAmount <= max && newAmount % step == 0 -> {
            amountText.value = TextFieldValue("$newAmount $suffix")
            val isIncreased = newAmount > amountState.intValue
            amountState.intValue = newAmount
            // isIncreased compares against the quantity before this submission.
            onAmountChanged(newAmount, isIncreased, ButtonType.MANUAL)
        }

        else -> {
            // Invalid input is corrected asynchronously; the typed text stays on screen until
            // then.
            coroutineScope.launch {
                // The incorrect value stays visible for a moment before it is corrected, except in UI tests
                if (LogSink.getMetaDataString(context, "ru.sylalio.lanmenix.UI_TESTS_MODE", "") != "is_true") delay(1000)
                // Read after the delay, so taps on plus or minus made while waiting count as the
                // current quantity.
                val currentAmount = amountState.intValue
                val correctedAmount = when {
                    // Rounds max down to a multiple of step, for example max 10 with step 3 gives
                    // 9; an unaligned amount such as 7 likewise becomes 6.
                    newAmount > max -> max - max % step
                    // Text with no digits restores the current quantity.
                    newAmount < 0 -> currentAmount
                    newAmount % step != 0 -> newAmount - newAmount % step
                    else -> currentAmount
                }
                amountState.intValue = correctedAmount
                amountText.value = TextFieldValue("$correctedAmount $suffix")
                // Normally clears the warning, since every branch lands within 0..max on a step
                // multiple when the current quantity is valid.
                isAmountIncorrect.value = isAmountOutOfRange(correctedAmount, max, step)
                // Fires only when the corrected value equals max exactly; with max 10 and step 3
                // the result 9 does not trigger it.
                if (correctedAmount == max) onLimitReached()
                // The direction is relative to the post-delay quantity, so re-entering the current
                // value reports false.
                onAmountChanged(correctedAmount, correctedAmount > currentAmount, ButtonType.MANUAL)
            }
        }
    }
}

private fun TextFieldValue.containsText(text: String): Boolean = this.text.contains(text)

/**
 * The inverse of the acceptance test in applyTypedAmount, used to drive the warning colours.
 */
private fun isAmountOutOfRange(amount: Int, max: Int, step: Int): Boolean =
    amount < 0 || amount > max || amount % step != 0

/**
 * Keeps the selection range unchanged, so it may point past the end of the shortened text.
 */
private fun TextFieldValue.digitsOnly(): TextFieldValue = copy(text = text.filter { it.isDigit() })
