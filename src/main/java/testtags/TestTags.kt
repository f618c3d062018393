package testtags

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId

/** A prefix the test ids below it get (a list's items under the list's name); empty: none. */
val LocalTestTagPrefix = compositionLocalOf { "" }

/** The app's test id ([withTestId]), after the prefix [LocalTestTagPrefix] provides here. */
fun Modifier.testTagId(id: String): Modifier = composed {
    val prefix = LocalTestTagPrefix.current
    withTestId(if (prefix.isEmpty()) id else "${prefix}_$id")
}

/** A click without the ripple ([noRippleClick]). */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = noRippleClick(onClick = onClick)

/** [content] fades in while [visible] and out when it is no longer. */
@Composable
fun AnimatedAppearance(visible: Boolean, content: @Composable () -> Unit) {
    AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut()) { content() }
}
