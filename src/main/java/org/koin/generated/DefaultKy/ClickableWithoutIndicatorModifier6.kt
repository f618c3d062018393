/*
 * Turns a Modifier, Composer and change flags into a clickable Modifier that shows no press
 * indication. Each call opens a replaceable group and keeps one MutableInteractionSource across
 * recompositions. It passes the three fields to ClickableWithoutIndicatorAction as the click
 * handler.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal class ClickableWithoutIndicatorModifier6(
    val action: Function2<Any?, Any?, Any?>,
    val interactionSource: CardItem,
    val onClick: PhoneBlockData
) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        // This group must be closed by endReplaceableGroup before returning, or the composer's
        // slot table falls out of balance.
        composer.startReplaceableGroup(134775515)
        if (isTraceInProgress()) {
            traceEventStart(
                134775515,
                changed,
                -1,
                "sid.sdk.ui.utils.extensions.clickableWithoutIndicator.<anonymous> (ModifierExtensions.kt:70)"
            )
        }

        var rememberedSource = composer.rememberedValue()
        // Composer.Empty appears only on first composition; storing the new source makes later
        // recompositions reuse it instead of losing interaction state.
        if (rememberedSource == Composer.Empty) {
            rememberedSource = MutableInteractionSource()
            composer.updateRememberedValue(rememberedSource)
        }

        // Setting indication to null removes ripple or other visual press feedback.
        val modifierClickable = modifier.clickable(
            interactionSource = rememberedSource as MutableInteractionSource,
            indication = null,
            onClick = ClickableWithoutIndicatorAction(this.action, this.interactionSource, this.onClick)
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }

        composer.endReplaceableGroup()
        return modifierClickable
    }
}
