/*
 * Provides two multi-line text area composables, one over TextFieldValue and one over a plain
 * String, and both delegate to inputField. Each observes focus through its own interaction source,
 * picks a minimum height from InputSize and derives vertical padding from focus and emptiness. It
 * then forwards everything with top alignment. Only the String overload passes error, counter and
 * line-limit settings; the TextFieldValue overload leaves those to inputField's defaults.
 */
package app.ui.input

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import app.chat.pharmacist.ColorTokens
import app.ui.compose.spToDp

@Composable
fun textArea(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    label: String = "",
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    placeholder: String = "",
    size: InputSize = InputSize.M,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    textStyle: TextStyle = TextStyle.Default,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    // remember keeps the same source across recompositions, and it is handed to inputField so the
    // focus read here is that field's focus.
    val interactionSource = remember { MutableInteractionSource() }
    // Each focus change recomposes and recomputes the padding: an empty, unfocused field gets 16,
    // and after focusing it drops to 4.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The minimum height grows with size, from 86 for S to 120 for M to 160 for L, each passed
    // through spToDp.
    val minHeight = when (size) {
        InputSize.S -> spToDp(86)
        InputSize.M -> spToDp(120)
        InputSize.L -> spToDp(160)
    }
    // Tighter vertical padding once the field is focused or holds text
    val verticalPadding = spToDp(if (!isFocused && value.text.isEmpty()) 16 else 4)
    // heightIn(min) is chained after the caller's modifier, so the area may grow past minHeight
    // but not shrink below it.
    inputField(
        value,
        onValueChange,
        modifier.heightIn(min = minHeight),
        label,
        enabled,
        placeholder,
        size = size,
        interactionSource = interactionSource,
        verticalPadding = verticalPadding,
        verticalAlignment = Alignment.Top,
        keyboardOptions = keyboardOptions,
        textStyle = textStyle,
        colors = colors,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon
    )
}

@Composable
fun textArea(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "",
    enabled: Boolean = true,
    placeholder: String = "",
    isError: Boolean = false,
    counterColor: Color = ColorTokens.colorInfo,
    showCounter: Boolean = false,
    size: InputSize = InputSize.M,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    textStyle: TextStyle = TextStyle.Default,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val minHeight = when (size) {
        InputSize.S -> spToDp(86)
        InputSize.M -> spToDp(120)
        InputSize.L -> spToDp(160)
    }
    // Tighter vertical padding once the field is focused or holds text
    val verticalPadding = spToDp(if (!isFocused && value.isEmpty()) 16 else 4)
    // Arguments here are positional from isError onward, so their order must match inputField's
    // parameter list exactly.
    inputField(
        value,
        onValueChange,
        modifier.heightIn(min = minHeight),
        label,
        enabled,
        placeholder,
        isError,
        counterColor,
        showCounter,
        size,
        interactionSource,
        verticalPadding,
        Alignment.Top,
        keyboardOptions,
        textStyle,
        colors,
        minLines,
        maxLines,
        leadingIcon,
        trailingIcon
    )
}
