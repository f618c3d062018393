@file:JvmName("SpacersKt")

package app.chat.pharmacist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Fixed-height gap for columns; the height is applied after the caller's modifier. */
@Composable
@JvmName("VerticalSpacer")
fun VerticalSpacer(height: Dp, modifier: Modifier = Modifier) {
    Spacer(modifier.height(height))
}

/** Fixed-width gap for rows; only the width is set, so height comes from the parent constraints. */
@Composable
@JvmName("HorizontalSpacer")
fun HorizontalSpacer(width: Dp, modifier: Modifier = Modifier) {
    Spacer(modifier.width(width))
}
