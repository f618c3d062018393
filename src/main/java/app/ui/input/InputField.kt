/*
 * Draws the app's text inputs as a bordered, rounded row around a bare BasicTextField. Both
 * inputField forms delegate the chrome to the private FieldBox. FieldBox reads focus from the
 * interaction source, picks border and text colours from TextFieldColors by state, and shows the
 * raised label or the placeholder. Each form passes the field itself as a lambda that receives a
 * full-width modifier and the state colour. The same interaction source must reach both FieldBox
 * and BasicTextField, or the chrome would not follow the field's focus.
 */
package app.ui.input

import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui.compose.spToDp

/**
 * The app's bordered input: the label sits above the text, the placeholder shows while the text is
 * empty, and with showCounter the text length is shown below the field in counterColor.
 */
@Composable
fun inputField(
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
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    verticalPadding: Dp = spToDp(12),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    textStyle: TextStyle = Typography.bodyLarge,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    // Here modifier goes on the outer Column, so it covers both the field and the counter; the
    // TextFieldValue form passes it to FieldBox instead.
    Column(modifier = modifier) {
        // isEmpty is true only for "", so a value of spaces counts as filled. Inside the lambda,
        // singleLine is true only when maxLines == 1, so the default Int.MAX_VALUE lets the text
        // wrap.
        FieldBox(
            isEmpty = value.isEmpty(), label = label, enabled = enabled, placeholder = placeholder,
            isError = isError, size = size, interactionSource = interactionSource,
            verticalPadding = verticalPadding, verticalAlignment = verticalAlignment, colors = colors,
            leadingIcon = leadingIcon, trailingIcon = trailingIcon
        ) { fieldModifier, style ->
            BasicTextField(
                value = value, onValueChange = onValueChange, modifier = fieldModifier, enabled = enabled,
                textStyle = textStyle.merge(style), keyboardOptions = keyboardOptions,
                singleLine = maxLines == 1, minLines = minLines, maxLines = maxLines,
                interactionSource = interactionSource, cursorBrush = SolidColor(colors.cursorColor)
            )
        }
        // Shows the raw character count, right-aligned: "hello" shows 5 and an empty value shows
        // 0. No limit is compared against it.
        if (showCounter) {
            Text(
                text = value.length.toString(),
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                style = Typography.caption,
                color = counterColor,
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * TextFieldValue form: keeps cursor and selection; no error state, counter or line limits.
 */
@Composable
fun inputField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "",
    enabled: Boolean = true,
    placeholder: String = "",
    size: InputSize = InputSize.M,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    verticalPadding: Dp = spToDp(12),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    textStyle: TextStyle = Typography.bodyLarge,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null
) {
    // isError is fixed to false and modifier lands on FieldBox's Row. No singleLine, minLines or
    // maxLines is passed, so BasicTextField's defaults apply.
    FieldBox(
        isEmpty = value.text.isEmpty(), label = label, enabled = enabled, placeholder = placeholder,
        isError = false, size = size, interactionSource = interactionSource, verticalPadding = verticalPadding,
        verticalAlignment = verticalAlignment, colors = colors, leadingIcon = leadingIcon,
        trailingIcon = trailingIcon, modifier = modifier
    ) { fieldModifier, style ->
        BasicTextField(
            value = value, onValueChange = onValueChange, modifier = fieldModifier, enabled = enabled,
            textStyle = textStyle.merge(style), keyboardOptions = keyboardOptions,
            interactionSource = interactionSource, cursorBrush = SolidColor(colors.cursorColor)
        )
    }
}

/**
 * The String text area with its length counter below it.
 */
@Composable
fun textAreaWithCounter(
    state: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String = "",
    size: InputSize = InputSize.M
) {
    // hint becomes textArea's label and showCounter is always true. The other textArea parameters
    // keep their defaults.
    textArea(value = state, onValueChange = onValueChange, modifier = modifier, label = hint, size = size, showCounter = true)
}

/**
 * Draws the frame shared by both inputField forms. It calls field once with Modifier.fillMaxWidth
 * and a TextStyle that carries only the state colour; the caller merges that colour over its own
 * style.
 */
@Composable
private fun FieldBox(
    isEmpty: Boolean,
    label: String,
    enabled: Boolean,
    placeholder: String,
    isError: Boolean,
    size: InputSize,
    interactionSource: MutableInteractionSource,
    verticalPadding: Dp,
    verticalAlignment: Alignment.Vertical,
    colors: TextFieldColors,
    leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
    field: @Composable (Modifier, TextStyle) -> Unit
) {
    // Focus is read from interactionSource, the same object BasicTextField gets, so the border,
    // label and placeholder follow the field's real focus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The first match wins: disabled beats error, and error beats focus. A disabled field with
    // isError true still gets disabledIndicatorColor.
    val borderColor = when {
        !enabled -> colors.disabledIndicatorColor
        isError -> colors.errorIndicatorColor
        isFocused -> colors.focusedIndicatorColor
        else -> colors.unfocusedIndicatorColor
    }
    // Uses the same precedence as the border, so the text colour and the outline always reflect
    // the same state.
    val textColor = when {
        !enabled -> colors.disabledTextColor
        isError -> colors.errorTextColor
        isFocused -> colors.focusedTextColor
        else -> colors.unfocusedTextColor
    }
    // Heights go through spToDp here, unlike the plain dp values in DesignSystemTextField.
    val minHeight = when (size) {
        InputSize.S -> spToDp(40)
        InputSize.M -> spToDp(48)
        InputSize.L -> spToDp(56)
    }
    val shape = RoundedCornerShape(8.dp)
    // The caller's modifier comes first and the background is drawn under the 1 dp border. Padding
    // comes last, so it insets the content inside the border, 16 dp on the left and right. While
    // enabled, the fill is unfocusedContainerColor whether focused or not.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = minHeight)
            .background(if (enabled) colors.unfocusedContainerColor else colors.disabledContainerColor, shape)
            .border(1.dp, borderColor, shape)
            .padding(horizontal = 16.dp, vertical = verticalPadding),
        verticalAlignment = verticalAlignment
    ) {
        leadingIcon?.invoke()
        // weight(1f) gives the text column all the width the optional icons leave.
        Column(modifier = Modifier.weight(1f)) {
            // The label moves above the text once the field is focused or holds text.
            if (label.isNotEmpty() && (isFocused || !isEmpty)) {
                Text(text = label, style = Typography.caption, color = colors.focusedLabelColor)
            }
            Box {
                // The placeholder shows only while the field is empty and unfocused, falling back
                // to the label. With label "Name" and no placeholder, the field shows "Name" in
                // body style. On focus that text goes away and "Name" appears above as a caption.
                if (isEmpty && !isFocused) {
                    Text(text = placeholder.ifEmpty { label }, style = Typography.bodyLarge, color = colors.unfocusedPlaceholderColor)
                }
                // Drawn after the placeholder in the same Box, so the field sits on top of it.
                field(Modifier.fillMaxWidth(), TextStyle(color = textColor))
            }
        }
        trailingIcon?.invoke()
    }
}
