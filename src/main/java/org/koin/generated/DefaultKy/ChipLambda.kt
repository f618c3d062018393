package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds the section, modifier, colour and child content so NoScrollSection can be rendered later
 * with the same arguments.
 */
internal class ChipLambda(
    private val chip: ELKNoScrollSection,
    private val modifier: Modifier,
    private val color: Long,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        NoScrollSection(
            chip = chip,
            modifier = modifier,
            color = color,
            content = content
        )
    }
}
