package extensions

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Makes the element clickable (with the standard ripple) while enabled. */
fun Modifier.customClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickable(enabled = enabled, onClick = onClick)
