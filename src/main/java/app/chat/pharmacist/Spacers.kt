@file:JvmName("SpacersComposable")

package app.chat.pharmacist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Fixed-height gap for columns: the composable its Kotlin callers name, drawn by SpacersKt.java. */
@Composable
fun VerticalSpacer(height: Dp, modifier: Modifier = Modifier) {
    SpacersKt.VerticalSpacer(height.value, modifier, currentComposer, 0, 0)
}

/** Fixed-width gap for rows, drawn by SpacersKt.java. */
@Composable
fun HorizontalSpacer(width: Dp, modifier: Modifier = Modifier) {
    SpacersKt.HorizontalSpacer(width.value, modifier, currentComposer, 0, 0)
}
