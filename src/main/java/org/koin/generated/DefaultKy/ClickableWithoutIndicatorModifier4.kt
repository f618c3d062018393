package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Applies a click handler with no ripple or other visual indication; the click runs an
 * CardClickAction built from the held values.
 */
class ClickableWithoutIndicatorModifier4(
    private val block: ((ELKInfoCardLong, CardItem?) -> Unit)?,
    private val config: ELKInfoCardLong,
    private val resolver: CardItem?,
    private val state: MutableState<Boolean>,
) {
    @Composable
    operator fun Modifier.invoke(): Modifier {
        // The interaction source is remembered so it survives recomposition instead of being
        // recreated each frame.
        return clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = CardClickAction(block, config, resolver, state),
        )
    }
}
