package textfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui.input.inputField
import promocode.PromocodeFieldStates

/**
 * Promo code field: with an external state the field is marked as an error and errorText shows under
 * it, red when the code is not found and orange when it is found but not applied.
 */
@Composable
fun PromocodeTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "",
    errorText: String = "",
    externalState: PromocodeFieldStates? = null,
) {
    Column(modifier = modifier) {
        inputField(
            value = value,
            onValueChange = onValueChange,
            label = label,
            isError = externalState != null,
            maxLines = 1,
        )
        if (externalState != null && errorText.isNotEmpty()) {
            Text(
                text = errorText,
                modifier = Modifier.padding(top = 4.dp),
                color = if (externalState == PromocodeFieldStates.notFound) ColorTokens.colorError else ColorTokens.colorWarning,
                style = Typography.caption,
            )
        }
    }
}
