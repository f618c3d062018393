package composeutils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable

/** Shows content with the default fade and expand while visible, in any layout scope. */
@Composable
fun AnimatedVisible(visible: Boolean, content: @Composable () -> Unit) {
    AnimatedVisibility(visible) { content() }
}
