@file:JvmName("PersonalDiscountComposable")

package ui.offer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * Pill with the primary color showing the maximum discount percent: the composable its callers
 * name, drawn by PersonalDiscountKt.java.
 */
@Composable
fun PersonalDiscount(discountPercent: Int, modifier: Modifier = Modifier) {
    PersonalDiscountKt.PersonalDiscount(discountPercent, modifier, currentComposer, 0, 0)
}
