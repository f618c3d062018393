@file:JvmName("InstallmentLabelContainerComposable")

package ui.offer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * The installment icon, sized with the font scale, followed by the one-line installment label:
 * the composable its callers name, drawn by InstallmentLabelContainerKt.java.
 */
@Composable
fun InstallmentLabelContainer(modifier: Modifier = Modifier) {
    InstallmentLabelContainerKt.InstallmentLabelContainer(modifier, currentComposer, 0, 0)
}
