package app.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Draws [content] only while [visible]. */
@Composable
fun VisibleIf(visible: Boolean, content: @Composable () -> Unit) {
    if (visible) content()
}

/** A plain click target. */
fun Modifier.appClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
