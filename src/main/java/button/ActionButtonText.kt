package button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The primary [ActionButton] under the parameter names the informer sheet passes. */
@Composable
fun ActionButton(
    buttonText: String,
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit,
) = ActionButton(text = buttonText, modifier = modifier, onClick = onButtonClick)
