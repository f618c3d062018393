package app.ui.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The app's main action button: [text] with the [price] beside it; not drawn at all unless [visible]. */
@Composable
fun PrimaryButton(
    text: String,
    price: String = "",
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    onClick: () -> Unit,
) {
    if (!visible) return
    Button(onClick = onClick, modifier = modifier, enabled = enabled) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text)
            if (price.isNotEmpty()) Text(price)
        }
    }
}
