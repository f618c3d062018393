package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import button.AppTextButton

/** A one-line primary button. */
@Composable
fun Button(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) =
    AppTextButton(text = text, modifier = modifier, onClick = onClick)
