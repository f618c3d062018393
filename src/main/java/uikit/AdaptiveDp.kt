package uikit

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A size in dp that grows with the user's font scale, so a box that holds text keeps room for it. */
@Composable
fun adaptiveDp(value: Int): Dp = (value * LocalDensity.current.fontScale).dp
