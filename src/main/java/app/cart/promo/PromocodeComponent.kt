/*
 * Renders the cart promo-code card from a PromoState stream. PromocodeComponent collects the state
 * from CartPromoContract and derives a loading flag from it. PromocodeContent then shows either
 * the card body or a shimmer. PromocodeBody draws a fixed header, then one widget chosen by the
 * state: the applied code with a button, a ban informer, or an editable field. Every user action
 * in these widgets goes back as a PromocodeIntent through component.onEvent. The only local state
 * is the text field buffer and a focus flag inside PromoEditableWidget.
 */
package app.cart.promo

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.delete
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.chat.pharmacist.appTypography
import app.price.TextStyleHelper.captionStyle
import app.price.titleStyle
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.cart.promo2.PromocodeShimmerSingletons
import banners.InformerBanner
import ui.shimmer.ShimmerProvider
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import org.koin.compose.koinInject
import promo2.PromoState
import promo2.PromocodeIntent

/**
 * Promo entry point — shimmer while loading; entire block hidden in the Hidden state.
 */
@Composable
fun PromocodeComponent(
    modifier: Modifier = Modifier,
    component: CartPromoContract = koinInject(),
) {
    val state by component.state.collectAsStateWithLifecycle()
    // Keyed on state, so the flag is recomputed only when a new state arrives. Only PromoApplied
    // and PromoEdit carry a loading flag; every other state counts as not loading.
    val isLoading = remember(state) {
        when (val s = state) {
            is PromoState.PromoApplied -> s.isLoading
            is PromoState.PromoEdit -> s.isLoading
            else -> false
        }
    }
    // Hidden removes the whole card, header included, not just the content below it.
    showIf(state !is PromoState.Hidden) {
        PromocodeContent(modifier, component, isLoading, state)
    }
}

/**
 * Both branches test the same isLoading value, so the body and the shimmer never appear together.
 * Loading swaps the card out rather than overlaying it.
 */
@Composable
private fun PromocodeContent(
    modifier: Modifier,
    component: CartPromoContract,
    isLoading: Boolean,
    state: PromoState,
) {
    Box(modifier = modifier) {
        showIf(!isLoading) {
            PromocodeBody(component, state)
        }
        if (isLoading) {
            // The shimmer content is the shared lambda kept in PromocodeShimmerSingletons, so its
            // instance does not change between recompositions.
            ShimmerProvider(content = PromocodeShimmerSingletons.shimmerLambda)
        }
    }
}

/**
 * Builds the white rounded card: a header row with a circled icon and the title, then the block
 * for the current state.
 */
@Composable
private fun PromocodeBody(
    component: CartPromoContract,
    state: PromoState,
) {
    Column(
        modifier = Modifier
            .background(ColorTokens.colorWhite, RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 40dp circle with the 24dp icon centred inside it.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(ColorTokens.colorLavender),
            ) {
                Icon(
                    painter = painterResource(DrawableIds.ic_promocode),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.Center).size(24.dp),
                    tint = ColorTokens.colorSecondary,
                )
            }
            Text(
                text = stringResource(StringRes.promocode_title),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = appTypography.titleStyle,
            )
        }

        // Hidden draws nothing here, but PromocodeComponent already skips the body for Hidden. The
        // button in the applied state sends PromocodeIntent.Retry.
        when (val s = state) {
            PromoState.Hidden -> { /* nothing */ }
            is PromoState.PromoApplied -> PromoAppliedWidget(
                text = s.text,
                onClick = { component.onEvent(PromocodeIntent.Retry) },
            )
            is PromoState.PromoBanned -> InformerBanner(
                title = s.banTitle,
                subtitle = s.banText,
                icon = DrawableIds.ic_promocode_banned,
            )
            is PromoState.PromoEdit -> PromoEditableWidget(
                text = s.text,
                isFailure = s.isFailure,
                onTextChanged = { component.onEvent(PromocodeIntent.InputChanged(it)) },
                onApply = { component.onEvent(PromocodeIntent.Apply(it)) },
                onClear = { component.onEvent(PromocodeIntent.Clear) },
            )
        }
    }
}

@Composable
private fun PromocodeButton(
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: () -> Unit = {},
) {
    // The 4dp padding comes before size, so the 110x40 clickable, coloured box sits inside a 4dp
    // margin.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .padding(4.dp)
            .size(110.dp, 40.dp)
            .noRippleClick(onClick = { onClick() })
            .background(ColorTokens.colorSecondary, RoundedCornerShape(8.dp)),
    ) {
        Text(
            text = text,
            color = ColorTokens.colorWhite,
            style = appTypography.button,
        )
    }
}

@Composable
private fun PromoAppliedWidget(
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: () -> Unit = {},
) {
    // The text column gets weight 1f, so it takes all the width the fixed-size button leaves. This
    // keeps the button at the end of the row.
    Row(
        modifier = modifier.border(BorderStroke(1.dp, ColorTokens.colorBlueSoft), RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp).weight(1f)) {
            Text(
                text = stringResource(StringRes.promocode_title),
                modifier = Modifier.padding(bottom = 6.dp),
                style = captionStyle(appTypography),
            )
            Text(
                text = text,
                color = ColorTokens.colorTextOnDark,
                style = appTypography.body1,
            )
        }
        PromocodeButton(text = stringResource(StringRes.promocode_cancel), onClick = onClick)
    }
}

@Composable
private fun PromoEditableWidget(
    modifier: Modifier = Modifier,
    text: String = "",
    isFailure: Boolean = false,
    onTextChanged: (String) -> Unit = {},
    onApply: (String) -> Unit = {},
    onClear: () -> Unit = {},
) {
    // initialText is read only when the state is first remembered. Later changes to text from
    // PromoState do not overwrite what the user has in the buffer.
    val textState = rememberTextFieldState(initialText = text)
    val currentText = textState.text.toString()
    // Runs each time the typed text changes. It reports the text only when it differs from the
    // state's text, so the state's own echo is not sent back. Example: the state holds "SALE" and
    // the user types "SALE1", so InputChanged("SALE1") is sent. Once the state returns "SALE1",
    // the two match and nothing more is sent.
    LaunchedEffect(currentText) {
        if (currentText != text) onTextChanged(currentText)
    }
    // Focus is tracked only to decide placeholder mode below.
    var focused by remember { mutableStateOf(false) }
    // Priority order: failure pink wins over non-empty secondary, which wins over the empty
    // blue-soft border.
    val borderColor = when {
        isFailure -> ColorTokens.colorPinkLight
        currentText.isNotEmpty() -> ColorTokens.colorSecondary
        else -> ColorTokens.colorBlueSoft
    }

    BasicTextField(
        state = textState,
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { focused = it.isFocused },
        textStyle = appTypography.body1,
        lineLimits = TextFieldLineLimits.SingleLine,
        decorator = { innerTextField ->
            Row(
                modifier = modifier.border(BorderStroke(1.dp, borderColor), RoundedCornerShape(8.dp)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
                    // The title is the default label. It is swapped for the error text when
                    // isFailure is set.
                    var label = stringResource(StringRes.promocode_title)
                    // With no text and no focus the label takes the place of the input
                    val showPlaceholder = currentText.isEmpty() && !focused
                    // In placeholder mode there is no input under the label, so the gap below it
                    // is dropped.
                    val labelModifier = Modifier.padding(bottom = if (showPlaceholder) 0.dp else 6.dp)
                    if (isFailure) {
                        label = stringResource(StringRes.promocode_error)
                    }
                    Text(
                        text = label,
                        modifier = labelModifier,
                        color = when {
                            // The failure colour wins even in placeholder mode, so the error stays
                            // visible on an empty, unfocused field.
                            isFailure -> ColorTokens.colorPinkLight
                            showPlaceholder -> ColorTokens.colorTextSecondary
                            else -> ColorTokens.colorSecondary
                        },
                        style = if (showPlaceholder) appTypography.body1 else appTypography.caption,
                    )
                    // The inner field is shown only when focused or holding text; otherwise the
                    // label stands in for it.
                    showIf(!showPlaceholder) {
                        innerTextField()
                    }
                }
                // Clearing empties the buffer first and then sends Clear. The now-empty buffer
                // also triggers the effect above. That effect sends InputChanged("") if the
                // state's text was not already empty.
                showIf(currentText.isNotEmpty()) {
                    Icon(
                        painter = painterResource(DrawableIds.ic_clear),
                        contentDescription = "",
                        modifier = Modifier.noRippleClick(
                            onClick = {
                                textState.edit { delete(0, length) }
                                onClear()
                            },
                        ),
                        tint = ColorTokens.colorTextSecondary,
                    )
                }
                // Apply reads the live buffer, not the state's text. Blank input sends nothing;
                // for example, "   " fails isNotBlank and is dropped. Other text is passed on
                // exactly as typed, without trimming.
                PromocodeButton(
                    text = stringResource(StringRes.promocode_apply),
                    onClick = {
                        val value = textState.text.toString()
                        if (value.isNotBlank()) onApply(value)
                    },
                )
            }
        },
    )
}
