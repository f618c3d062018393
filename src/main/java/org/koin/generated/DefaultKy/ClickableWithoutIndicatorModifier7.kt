/*
 * Makes content clickable with no ripple or other indication. Clicks are routed to a
 * ClickActionCallback built from the optional handler and the possibly null action. The
 * interaction source is created on first composition and read back from the composer's slot
 * afterwards, so it survives recomposition.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class ClickableWithoutIndicatorModifier7(
    private val onClick: ((ClickAction) -> Unit)?,
    private val clickAction: ClickAction?,
) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(
        composed: Modifier,
        composer: Composer,
        flags: Int,
    ): Modifier {
        composer.startReplaceableGroup(134775515)
        // The interaction source is created once and kept across recompositions
        var interactionSource = composer.rememberedValue()
        if (interactionSource === Composer.Empty) {
            interactionSource = MutableInteractionSource()
            composer.updateRememberedValue(interactionSource)
        }
        // The cast holds because the slot holds either a source read back from earlier or the one
        // just created above.
        val result = composed.clickable(
            interactionSource = interactionSource as MutableInteractionSource,
            indication = null,
            onClick = ClickActionCallback(onClick, clickAction),
        )
        composer.endReplaceableGroup()
        return result
    }
}
