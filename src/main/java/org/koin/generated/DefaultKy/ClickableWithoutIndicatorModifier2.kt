/*
 * Returns a modifier that makes an element clickable without visual press feedback. Each click
 * runs a DeferredInvoker2 built from the stored content function and its two stored arguments.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Кликабельный модификатор без индикации нажатия
 */
internal class ClickableWithoutIndicatorModifier2(val content: (ELKHotKey,CardItem) -> Unit,val clickHandler: ELKHotKey, val longPressHandler: CardItem) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // It is remembered so that the same interaction source stays across recompositions and is
        // not created again each time.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = DeferredInvoker2(content, clickHandler, longPressHandler)
        )
    }
}
