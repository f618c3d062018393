/*
 * Deferred NormalView call that can be invoked later from a composable context.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult

/**
 * Keeps the arguments for NormalView and passes them unchanged when invoked.
 */
class StyledTextRenderer(
    val title: String,
    val item: CardItem,
    val ctaColor: Color,
    val textColor: Color,
    val hasSection: Boolean,
    val showSubtitle: Boolean,
    val onAction: (TextLayoutResult) -> Unit
) {
    /**
     * Must run inside composition, because NormalView is a composable.
     */
    @Composable
    operator fun invoke() {
        // Argument order must match NormalView's parameters, since they are passed positionally.
        NormalView(title, item, ctaColor, textColor, hasSection, showSubtitle, onAction)
    }
}
