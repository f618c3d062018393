package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Re-renders an ELK section with its captured arguments.
internal class ElkSectionLambda(
    private val containerModifier: RowScope,
    private val selected: Boolean,
    private val contentAlignment: Modifier,
    private val backgroundColor: Color,
    private val cornerRadius: Float,
) : @Composable () -> Unit {
    /**
     * The captured contentAlignment value is passed as modifier and containerModifier as scope,
     * so the field names do not match the parameters they feed.
     */
    @Composable override fun invoke() {
        ElkSectionRenderer.render(
            scope = containerModifier,
            visible = selected,
            modifier = contentAlignment,
            color = backgroundColor,
        )
    }
}
