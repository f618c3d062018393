/*
 * Serves as a composable modifier factory: it takes a modifier, the composer and change flags, and
 * returns that modifier with click handling added. Each call opens a replaceable group, keeps one
 * interaction source in the composer's slot, builds the clickable modifier and closes the group
 * before returning.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

// Makes a modifier clickable with a remembered interaction source and no indication.
class ClickableWithoutIndicatorModifier(
    @JvmField val clickHandler: Function2<*, *, *>,
    @JvmField val clickTarget: ClickTarget
) : (Modifier, Composer, Int) -> Modifier {

    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        // This group start is matched by endReplaceableGroup before return, and the trace start
        // and end calls run only while a trace is in progress.
        composer.startReplaceableGroup(134775515)
        if (isTraceInProgress()) {
            traceEventStart(
                134775515, changed, -1,
                "sid.sdk.ui.utils.extensions.clickableWithoutIndicator.<anonymous> (ModifierExtensions.kt:70)"
            )
        }
        // On first composition the slot holds Composer.Empty, so a new source is made and stored
        // there, and later recompositions read back that same instance.
        var interactionSource = composer.rememberedValue()
        if (interactionSource == Composer.Empty) {
            interactionSource = MutableInteractionSource()
            composer.updateRememberedValue(interactionSource)
        }
        // The click runs a ClickWithoutIndicatorAction built from clickHandler and clickTarget.
        val clickableModifier = modifier.clickable(
            interactionSource as MutableInteractionSource,
            null,
            onClick = ClickWithoutIndicatorAction(clickHandler, clickTarget)
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return clickableModifier
    }
}
