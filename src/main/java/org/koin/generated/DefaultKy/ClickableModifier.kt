/*
 * Builds a clickable Modifier that hands the stored card, item and optional block to
 * CardActionCallback on click.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

public class ClickableModifier(private val block:((ELKInfoCardLong, CardItem)->Unit)?, private
    val elkInfo:ELKInfoCardLong, private val clickAction:CardItem) {
  @Composable
  public fun Modifier.composed(): Modifier {
    val interactionSource = remember { MutableInteractionSource() }
    // indication = null draws no press feedback, and the remembered interaction source keeps one
    // instance across recompositions.
    return clickable(interactionSource = interactionSource, indication = null,
        onClick = CardActionCallback(block = block, data = elkInfo, item = clickAction))
  }
}
