package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The thin full-width line between rows of the SID cards and their shimmers, under the name its
 * Kotlin callers use: it draws ElementDivider (ElementDividerKt.java). An
 * omitted thickness or colour is left to ElementDivider's defaults (its defaults bits 4 and 2).
 */
@Composable
fun drawDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = Dp.Unspecified,
    color: Color = Color.Unspecified,
) {
    val defaults = (if (thickness == Dp.Unspecified) 4 else 0) or (if (color == Color.Unspecified) 2 else 0)
    ElementDividerKt.ElementDivider(thickness.value, 0, defaults, color.value.toLong(), currentComposer, modifier)
}
