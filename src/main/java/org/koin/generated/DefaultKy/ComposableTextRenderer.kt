/*
 * Renders a section title with the given text and modifier, turning the packed topPadding number
 * into its Color.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ComposableTextRenderer(
    val text: String,
    val style: Modifier,
    val topPadding: Long
) {
    @Composable
    operator fun invoke() {
        ListSectionTitle(text, style, Color(topPadding.toULong()))
    }
}
