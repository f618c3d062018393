/*
 * Shows a row of cells for entering a numeric one-time code, where a BasicTextField takes the
 * keyboard input and its decoration box draws one cell per expected digit. OtpInputField keeps
 * only the digits, ignores edits longer than otpCount, and passes the result plus a completeness
 * flag to onOtpModified. It redraws only from the otpText it is given, so the caller must store
 * the reported value and pass it back. Each CharacterContainer gets its state from the shared text
 * and its own index through rememberStatus, which sets the border, background and blinking cursor.
 * The text toolbar is swapped for EmptyTextToolbar.
 */
package ui.input.code

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.StringRes
import androidx.compose.material3.Text
import app.ui.compose.spToDp
import app.ui.input.EmptyTextToolbar
import kotlinx.coroutines.delay

/**
 * Container for a single character in the OTP input field
 */
@Composable
fun CharacterContainer(
    index: Int,
    text: String,
    isError: Boolean,
    componentSize: ButtonSize = ButtonSize.S,
) {
    // Each cell works out its own state from the whole text, so with text "12" the cell at index 2
    // becomes ACTIVE and the cell at index 3 stays DEFAULT.
    val status = rememberStatus(text, index, isError)
    val char = when {
        // Cells past the entered text show an empty string instead of indexing out of range.
        index >= text.length -> ""
        else -> text[index].toString()
    }

    // Determine the dimensions and styles based on size
    val (cellSize, textStyle) = when (componentSize) {
        // These cell sizes match the field heights chosen in OtpInputField, so a change here needs
        // the same change there.
        ButtonSize.S -> spToDp(48) to Typography.titleMedium
        ButtonSize.M -> spToDp(60) to Typography.headlineSmall
    }

    // Cursor width based on size
    val cursorWidth: Dp = when (componentSize) {
        ButtonSize.S -> 28.dp
        ButtonSize.M -> 36.dp
    }

    // Cursor blinking state and animation
    var showCursor by remember { mutableStateOf(false) }

    // Blinking cursor animation
    LaunchedEffect(status) {
        // Only the ACTIVE cell runs the loop, flipping showCursor every 500 ms. Because the effect
        // is keyed on status, a status change cancels this coroutine, so the loop stops once the
        // cell is filled or errored.
        if (status == FieldState.ACTIVE) {
            while (true) {
                delay(500)
                showCursor = !showCursor
            }
        }
    }

    // Border width based on state
    val borderWidth = when (status) {
        // ERROR takes priority in rememberStatus, so while isError is set every cell gets the thin
        // 1 dp border, including filled ones.
        FieldState.DEFAULT, FieldState.ERROR -> 1.dp
        FieldState.FILLED, FieldState.ACTIVE -> 2.dp
    }

    // Border color based on state
    val borderColor = when (status) {
        FieldState.DEFAULT -> ColorTokens.colorSurfaceDim
        FieldState.ERROR -> ColorTokens.colorPinkLight
        FieldState.FILLED, FieldState.ACTIVE -> ColorTokens.colorSecondary
    }

    // Background color based on state
    val bgColor = when (status) {
        FieldState.ERROR -> ColorTokens.colorPeachLight
        else -> ColorTokens.colorWhite
    }

    Box(
        modifier = Modifier
            .size(cellSize)
            .border(
                width = borderWidth,
                color = borderColor,
                shape = RoundedCornerShape(8.dp)
            )
            .background(
                color = bgColor,
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // Character text
        Text(
            text = char,
            color = ColorTokens.colorDisabled,
            textAlign = TextAlign.Center,
            style = textStyle,
            modifier = Modifier.padding(2.dp).align(Alignment.Center)
        )

        // Animated cursor with fade in/out
        androidx.compose.animation.AnimatedVisibility(
            visible = status == FieldState.ACTIVE && showCursor,
            enter = fadeIn(animationSpec = tween(100)),
            exit = fadeOut(animationSpec = tween(100)),
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 6.dp)
        ) {
            // The cursor is drawn as a 1 dp underline near the bottom of the cell, not as a
            // vertical caret.
            Box(
                modifier = Modifier
                    .width(cursorWidth)
                    .height(1.dp)
                    .background(ColorTokens.colorSecondary)
            )
        }
    }
}

/**
 * OTP input field component that handles OTP entry with visual feedback
 */
@Composable
fun OtpInputField(
    modifier: Modifier = Modifier,
    otpText: String,
    isError: Boolean = false,
    otpCount: Int = 4,
    componentSize: ButtonSize = ButtonSize.S,
    onOtpModified: (String, Boolean) -> Unit,
) {
    // The label is read here because stringResource is composable and the semantics lambda is not.
    val localize = stringResource(StringRes.otpPlaceholder)
    // Provide a custom text toolbar for the input component
    CompositionLocalProvider(
        LocalTextToolbar provides EmptyTextToolbar
    ) {
        // Container for the OTP fields
        BasicTextField(
            value = TextFieldValue(otpText, TextRange(otpText.length)),
            onValueChange = { newValue ->
                val filteredValue = newValue.text.filter { it.isDigit() }
                if (filteredValue.length <= otpCount) {
                    // An edit whose digits exceed otpCount is dropped without a callback. Since
                    // the value is rebuilt from otpText with the selection forced to the end, the
                    // field then stays as it was. With otpCount 4, pasting "12-34" reports "1234"
                    // with true, while "12345" is ignored.
                    onOtpModified(filteredValue, filteredValue.length == otpCount)
                }
            },
            modifier = modifier
                .fillMaxWidth()
                .height(
                    when (componentSize) {
                        ButtonSize.S -> spToDp(48)
                        ButtonSize.M -> spToDp(60)
                    }
                )
                .semantics { contentDescription = localize },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            decorationBox = {
                Row {
                    // The number of cells comes from otpCount alone, not from the length of
                    // otpText.
                    repeat(otpCount) { index ->
                        CharacterContainer(
                            index = index,
                            text = otpText,
                            isError = isError,
                            componentSize = componentSize
                        )
                    }
                }
            }
        )
    }
}

/**
 * Returns the field state for an OTP character
 */
@Composable
private fun rememberStatus(
    text: String,
    index: Int,
    isError: Boolean,
) = remember(index, text, isError) {
    // The checks run in this order: error first, then filled, then the single next empty slot. For
    // text "12" the cells read FILLED, FILLED, ACTIVE, DEFAULT. When the text is as long as the
    // cell count, no cell is ACTIVE and no cursor shows.
    when {
        isError -> FieldState.ERROR
        text.length > index -> FieldState.FILLED
        text.length == index -> FieldState.ACTIVE
        else -> FieldState.DEFAULT
    }
}
