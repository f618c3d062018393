/*
 * Builds a Compose click modifier with no ripple or other indication. Its click runs
 * HideThenCallbackAction over the held provider, the optional block and the config.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ClickableLinkModifier(
    private val provider: () -> Unit,
    private val block: ((ELKOfferMedium, CardItem?) -> Unit)?,
    private val config: ELKOfferMedium,
) {
    @Composable
    operator fun Modifier.invoke(): Modifier {
        // The interaction source is remembered so the same one is kept across recompositions of
        // the caller.
        return clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = HideThenCallbackAction(provider, block, config),
        )
    }
}
