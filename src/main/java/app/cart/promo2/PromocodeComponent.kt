/*
 * Renders the cart's promo code block from a state stream on the view model and sends user actions
 * back as PromocodeIntent values through setListener. PromocodeComponent picks a widget for each
 * state: the applied code with a reset button, a banner for a banned code, or an editable field.
 * While the applied or edit state reports loading, a shimmer is drawn in place of that content.
 * PromoEditableWidget keeps its own text field state, seeded from the incoming code, and reports
 * edits, submits and clears upward. PromocodeButton is the fixed-size action button that both
 * widgets share.
 */
package app.cart.promo2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.delete
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources2.R
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.chat.pharmacist.Typography
import cafe.adriel.voyager.koin.koinScreenModel
import app.price.TextStyleHelper
import app.ui.banner.Banner
import app.ui.banner.BannerLevel
import app.ui.compose.showIf as VisibleIf
import app.ui.compose.noRippleClick
import app.cart.promo2.mvi.PromocodeState
import app.cart.promo2.mvi.PromocodeIntent

@Composable
public fun PromocodeComponent(
    modifier: Modifier = Modifier,
    viewModel: PromoViewModel = koinScreenModel<PromocodeModel>()
): Unit {
    // Each new emission from the dispatcher becomes the current state and recomposes the block;
    // the collection follows the lifecycle.
    val state by viewModel.dispatcher.collectAsStateWithLifecycle()
    val isLoading: Boolean =
        remember(state) {
            // The explicit casts are needed because state is a delegated property, so Kotlin
            // cannot smart-cast it. Only PromoApplied and PromoEdit carry a loading flag, and
            // every other state yields false. For example, PromoEdit with isLoading = true gives
            // true, which hides the header and form and shows the shimmer.
            when (state) {
                is PromocodeState.PromoApplied ->
                    (state as PromocodeState.PromoApplied).isLoading
                is PromocodeState.PromoEdit ->
                    (state as PromocodeState.PromoEdit).isLoading
                else ->
                    false
            }
        }
    // This checks the Loading state itself, which is separate from the isLoading flag that the
    // applied and edit states carry.
    VisibleIf(state !is PromocodeState.Loading) {
        Box(modifier) {
            // This is gated on !isLoading, while the shimmer below is gated on isLoading, so
            // exactly one of the two is drawn in this Box.
            VisibleIf(!isLoading) {
                Column(verticalArrangement = Arrangement.Top) {
                    Row(
                        modifier = Modifier.padding(bottom = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_promocode),
                            contentDescription = ""
                        )
                        Text(
                            stringResource(R.string.promocode_title),
                            modifier = Modifier.padding(horizontal = 16.dp),
                            style = TextStyleHelper.style(Typography.body)
                        )
                    }
                    // Each branch wires its UI callbacks to intents: reset sends Clear, and the
                    // edit field sends TextChanged, PromoSubmit or EditCancel.
                    when (state) {
                        // The outer check already excludes this state, so this branch draws
                        // nothing.
                        PromocodeState.Loading -> {
                        }
                        is PromocodeState.PromoApplied ->
                            PromoAppliedWidget(
                                text = (state as PromocodeState.PromoApplied).promocode,
                                onClick = { viewModel.setListener(PromocodeIntent.Clear) }
                            )
                        is PromocodeState.PromoBanned -> {
                            val bannedState = state as PromocodeState.PromoBanned
                            // The banned state shows the state's own title and message at MEDIUM
                            // level and offers no action.
                            Banner(
                                level = BannerLevel.MEDIUM,
                                title = bannedState.title,
                                message = bannedState.message,
                                icon = painterResource(R.drawable.ic_promocode_banned)
                            )
                        }
                        is PromocodeState.PromoEdit -> {
                            val editState = state as PromocodeState.PromoEdit
                            // editState.promocode only seeds the field on first composition,
                            // because rememberTextFieldState has no key. Later changes to the code
                            // do not reset what the user has typed.
                            PromoEditableWidget(
                                text = editState.promocode,
                                isError = editState.isError,
                                onTextChange = { viewModel.setListener(PromocodeIntent.TextChanged(it)) },
                                onSubmit = { viewModel.setListener(PromocodeIntent.PromoSubmit(it)) },
                                onClick = { viewModel.setListener(PromocodeIntent.EditCancel) }
                            )
                        }
                    }
                }
            }
            if (isLoading) {
                PromocodeShimmer()
            }
        }
    }
}

@Composable
private fun PromoAppliedWidget(
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: () -> Unit = {}
): Unit {
    Row(
        modifier
            .border(
                BorderStroke(1.dp, ColorTokens.getColorInfo()),
                RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text column take the remaining width, which keeps the reset button
        // at the end of the row.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp).weight(1f)
        ) {
            Text(
                stringResource(R.string.promocode_title),
                modifier = Modifier.padding(bottom = 6.dp),
                style = TextStyleHelper.captionStyle(Typography.body)
            )
            Text(
                text,
                color = ColorTokens.getColorTextPrimary(),
                style = TextStyleHelper.bodyStyle(Typography.body)
            )
        }
        PromocodeButton(text = stringResource(R.string.promocode_reset), onClick = onClick)
    }
}

@Composable
private fun PromoEditableWidget(
    modifier: Modifier = Modifier,
    text: String = "",
    isError: Boolean = false,
    onTextChange: (String) -> Unit = {},
    onSubmit: (String) -> Unit = {},
    onClick: () -> Unit = {}
): Unit {
    val state = rememberTextFieldState(text)
    val currentText = state.text.toString()
    // Report the edited text once it differs from the initial one
    LaunchedEffect(currentText) {
        // The effect re-runs on every change to currentText. On first composition currentText
        // equals text, so nothing is reported. For example, if text is "SALE" and the user types
        // "SALE1", onTextChange("SALE1") fires. Returning to exactly "SALE" reports nothing.
        if ((currentText != text)) {
            onTextChange(currentText)
        }
    }
    var isFocused: Boolean by
        remember { mutableStateOf(false) }
    // Border color priority is error pink first, then secondary when the field holds any
    // character, then info. For example, an empty field with no error gets the info color.
    val color =
        remember(currentText, isError) {
            if ((isError == true)) {
                ColorTokens.getColorPinkLight()
            } else {
                if ((currentText.length > 0)) {
                    ColorTokens.getColorSecondary()
                } else {
                    ColorTokens.getColorInfo()
                }
            }
        }
    // Focus is tracked so that the label can switch between placeholder and caption layout.
    BasicTextField(
        state = state,
        modifier = Modifier.fillMaxWidth().onFocusChanged { focusState -> isFocused = focusState.isFocused },
        textStyle = TextStyleHelper.bodyStyle(Typography.body),
        lineLimits = TextFieldLineLimits.SingleLine,
        decorator = object : TextFieldDecorator {
            @Composable
            override fun Decoration(innerTextField: @Composable () -> Unit) {
                Row(
                    modifier
                        .border(
                            BorderStroke(1.dp, color),
                            RoundedCornerShape(8.dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
                        var label = stringResource(R.string.promocode_title)
                        // The label acts as a placeholder while the field is empty and unfocused
                        val isEmpty =
                            (currentText.isEmpty() && !isFocused)
                        // The label gets 6dp of bottom spacing only when it sits above visible
                        // text; as a lone placeholder it gets none.
                        val labelModifier = Modifier.padding(bottom = (if (isEmpty) 0 else 6).dp)
                        if (isError) {
                            // The error text replaces the title whether or not the field is empty.
                            label = stringResource(R.string.promocode_error)
                        }
                        val labelStyle = if (isEmpty) Typography2.placeholder else Typography2.label
                        // The label color follows the border's rule, except that an empty,
                        // unfocused field without an error uses the secondary text color.
                        Text(
                            label,
                            modifier = labelModifier,
                            color = if (isError) {
                                ColorTokens.getColorPinkLight()
                            } else if (isEmpty) {
                                ColorTokens.getColorTextSecondary()
                            } else {
                                ColorTokens.getColorSecondary()
                            },
                            style = labelStyle
                        )
                        // The inner text field is composed only while the field is focused or
                        // holds text.
                        VisibleIf(!isEmpty) {
                            innerTextField()
                        }
                    }
                    val hasLetters =
                        currentText.length > 0
                    // The clear icon appears only when at least one character is present.
                    VisibleIf(hasLetters) {
                        Icon(
                            painter = painterResource(R.drawable.ic_clear),
                            contentDescription = "",
                            modifier = Modifier.noRippleClick {
                                // This deletes the whole range from 0 to length and then sends
                                // onClick, which maps to EditCancel. The emptied text also re-runs
                                // the effect above, which reports "" through onTextChange unless
                                // the initial text was already empty.
                                state.edit { delete(0, length) }
                                onClick()
                            },
                            tint = ColorTokens.getColorTextSecondary()
                        )
                    }
                    PromocodeButton(
                        text = stringResource(R.string.promocode_apply),
                        onClick = {
                            val enteredText = state.text.toString()
                            if (!enteredText.isBlank()) {
                                // Blank input such as "  " is not submitted. Any other input is
                                // passed untrimmed.
                                onSubmit(enteredText)
                            }
                        }
                    )
                }
            }
        }
    )
}

@Composable
private fun PromocodeButton(
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: () -> Unit = {}
): Unit {
    // Padding comes first, so the 4dp lies outside the 110 by 40 dp box. Both the click area and
    // the background cover only that box.
    Box(
        modifier.padding(4.dp).size(110.dp, 40.dp)
            .noRippleClick { onClick() }
            .background(ColorTokens.getColorSecondary(), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text,
            color = ColorTokens.getColorWhite(),
            style = TextStyleHelper.buttonTextStyle(Typography.body)
        )
    }
}
