/*
 * Builds a composed modifier that makes content clickable with no visual feedback. Each click
 * sends the stored, possibly null ClickAction to the optional handler through OnClickInvoker. The
 * interaction source is kept in the composer's slot for this group, so the same instance serves
 * every recomposition.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer

internal class ClickableTextModifier(
    private val onClick: ((ClickAction?) -> Unit)?,
    private val clickAction: ClickAction?,
) : (androidx.compose.ui.Modifier, Composer, Int) -> androidx.compose.ui.Modifier {
    override fun invoke(
        composed: androidx.compose.ui.Modifier,
        composer: Composer,
        flags: Int,
    ): androidx.compose.ui.Modifier {
        // The start and end calls must stay paired around the remembered slot so that it is found
        // at the same position on each recomposition.
        composer.startReplaceableGroup(134775515)
        // The interaction source is created once and kept across recompositions
        var interactionSource = composer.rememberedValue()
        // Composer.Empty marks a slot that has not been filled yet, as on first composition, so a
        // new source is created and stored only then.
        if (interactionSource === Composer.Empty) {
            interactionSource = MutableInteractionSource()
            composer.updateRememberedValue(interactionSource)
        }
        val result = composed.clickable(
            interactionSource = interactionSource as MutableInteractionSource,
            indication = null,
            onClick = OnClickInvoker(onClick, clickAction),
        )
        composer.endReplaceableGroup()
        return result
    }
}
