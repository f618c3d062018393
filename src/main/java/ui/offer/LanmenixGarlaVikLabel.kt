package ui.offer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * A pale teal pill, 18 dp high, showing the price in whole rubles followed by the icon; drawn by
 * GarlaVikLabelKt.java.
 */
@Composable
fun LanmenixGarlaVikLabel(price: Int, modifier: Modifier = Modifier) {
    GarlaVikLabelKt.GarlaVikLabel(price, modifier, currentComposer, 0, 0)
}
