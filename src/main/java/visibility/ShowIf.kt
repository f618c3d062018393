package visibility

import androidx.compose.runtime.Composable

/** Draws [block] only while this is true. */
@Composable
fun Boolean.showIf(block: @Composable () -> Unit) = app.ui.compose.showIf(this, block)
