package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import sid.sdk.ui.screens.compose.elk.root.showContent

// Restart lambda that recomposes the ELK screen content with the captured arguments.
class ElkScreenContent2(
    private val modifier: Modifier,
    private val colors: ELKRoot,
    private val backgroundColor: Long,
    private val borderColor: Long,
    private val textColor: Long,
    private val iconColor: Long,
    private val shadowColor: Long,
    private val cornerRadius: Float,
    private val content: @Composable () -> Unit,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Bit 0x1 is set on the stored flags so the restarted call recomposes instead of skipping with
     * the captured arguments.
     */
    public override fun invoke(composer: Composer, changed: Int) {
        // Argument order has to match showContent's parameter list exactly, because several
        // parameters share the Long type and a swap would still compile.
        showContent(
            modifier,
            colors,
            backgroundColor,
            borderColor,
            textColor,
            iconColor,
            shadowColor,
            cornerRadius,
            content,
            composer,
            updateChangedFlags(flags or 0x1)
        )
    }
}
