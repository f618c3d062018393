package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.unit.Dp

/**
 * Повторный вызов [SlotBubbleContent] с сохранёнными аргументами при перекомпоновке.
 */
class UserInfoSlotContent(
    val modifier: Modifier,
    val backgroundColor: Color,
    val borderStroke: Float,
    val corner: Float,
    val paddingStart: Dp?,
    val paddingEnd: Dp?,
    val paddingTop: Dp?,
    val paddingBottom: Dp?,
    val content: (ColumnScope, Composer, Int) -> Unit,
    val parentChanged: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Setting bit 1 before updateChangedFlags forces this call to recompose with the stored
        // arguments instead of skipping.
        SlotBubbleContent(
            modifier,
            backgroundColor,
            borderStroke,
            corner,
            paddingStart,
            paddingEnd,
            paddingTop,
            paddingBottom,
            content,
            composer,
            updateChangedFlags(parentChanged or 1),
            defaults,
        )
    }
}
