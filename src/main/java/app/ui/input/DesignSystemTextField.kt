/*
 * Wraps Material3 OutlinedTextField and maps the app's inputs onto it. The size enum becomes a
 * minimum height, textColor is forced into the text style, and empty strings become absent label
 * and supporting slots. All other parameters pass through unchanged.
 */
package app.ui.input

import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

/**
 * The design system's outlined text field: [label] above the text, [supportingText] below it (both left out
 * when empty), [content] at the end of the field, [size] setting the minimum height (40, 48 or 56 dp).
 */
@Composable
fun DesignSystemTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "",
    enabled: Boolean = true,
    supportingText: String = "",
    isError: Boolean = false,
    textColor: Color = ColorTokens.colorTextPrimary,
    readOnly: Boolean = false,
    size: InputSize = InputSize.M,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
    textStyle: TextStyle = Typography.bodyLarge,
    shape: Shape = OutlinedTextFieldDefaults.shape,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    content: @Composable () -> Unit = {},
) {
    // This is an exhaustive when without an else branch, so adding an InputSize value fails to
    // compile until a height is added here. M, the default, gives 48.dp.
    val minHeight = when (size) {
        InputSize.S -> 40.dp
        InputSize.M -> 48.dp
        InputSize.L -> 56.dp
    }
    // heightIn sets only a minimum, so multiline text can grow taller. textStyle.copy replaces any
    // colour in the passed style with textColor, and content always fills the trailing slot (an
    // empty lambda by default).
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.heightIn(min = minHeight),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.copy(color = textColor),
        label = if (label.isNotEmpty()) ({ Text(label) }) else null,
        trailingIcon = content,
        supportingText = if (supportingText.isNotEmpty()) ({ Text(supportingText) }) else null,
        isError = isError,
        minLines = minLines,
        maxLines = maxLines,
        shape = shape,
        colors = colors,
    )
}
