package app.ui.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The gap kept under a screen's bottom content, [dp] density-independent pixels (the screens pad the navigation bar themselves). */
fun bottomOffset(dp: Int): Dp = dp.dp
