package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import sid.sdk.ui.models.root.ELKData

/**
 * Holds the section, modifier, colour and click handler so NoScrollSection can be rendered later
 * with the same arguments.
 */
internal class ChipLambda(
    private val chip: ELKNoScrollSection,
    private val modifier: Modifier,
    private val color: Color,
    private val content: (ELKData, CardItem?) -> Unit
) {
    @Composable
    operator fun invoke() {
        NoScrollSection(
            data = chip,
            modifier = modifier,
            backgroundColor = color,
            onItemClick = content
        )
    }
}
