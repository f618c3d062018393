/*
 * Wraps a modifier so it becomes clickable with no visual press indication. The stored card, item,
 * callback and haptic state are forwarded to a CardClickAction on each click.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ClickableWithoutIndicatorModifier9(
    val onClick: ((ELKInfoCardLong, CardItem?) -> Unit)?,
    val interactionSource: ELKInfoCardLong,
    val enabledState: CardItem?,
    val hapticFeedback: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Remembered so the same interaction source survives recomposition; the name shadows the
        // card field, hence this.interactionSource below.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = CardClickAction(onClick, this.interactionSource, enabledState, hapticFeedback)
        )
    }
}
