package ui.offer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * The short-shelf-life label: a full-width box, 8 dp padding at the sides, holding the icon (when
 * [showIcon]) and the label with 6 dp above and below it; drawn by ShortShelfLifeKt.java.
 */
@Composable
fun ShortShelfLifeLabel(modifier: Modifier = Modifier, showIcon: Boolean = true) {
    ShortShelfLifeKt.ShortShelfLife(modifier, showIcon, currentComposer, 0, 0)
}
