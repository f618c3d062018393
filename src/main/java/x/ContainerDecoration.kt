package x

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds

/**
 * The ELK container's decoration: what the screen draws inside it (loaders, shimmers, sliders)
 * is clipped to the container's bounds, so it never paints over the host's views around it.
 */
fun Modifier.containerDecoration(): Modifier = clipToBounds()
