package app.ui.input

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import app.chat.pharmacist.Typography

/**
 * The app's one-line text field: a label above the value and, when supportingText is not empty,
 * that text below the field in the error state (isError alone marks the field too).
 */
@Composable
fun LanmenixTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "",
    supportingText: String? = null,
    enabled: Boolean = true,
    isError: Boolean = false,
    maxLines: Int = 1,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    val error = supportingText.orEmpty()
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = Typography.bodyLarge,
        label = { Text(label) },
        supportingText = if (error.isNotEmpty()) ({ Text(error) }) else null,
        isError = isError || error.isNotEmpty(),
        keyboardOptions = keyboardOptions,
        visualTransformation = visualTransformation,
        singleLine = maxLines == 1,
        maxLines = maxLines,
    )
}
