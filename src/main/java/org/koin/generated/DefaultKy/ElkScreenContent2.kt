package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import sid.sdk.ui.models.root.ELKData
import sid.sdk.ui.screens.compose.elk.root.ShowContent

// Restart lambda that recomposes the ELK screen content with the captured arguments.
class ElkScreenContent2(
    private val modifier: Modifier,
    private val colors: ELKRoot,
    private val backgroundColor: Color,
    private val borderColor: Color,
    private val textColor: Color,
    private val iconColor: Color,
    private val shadowColor: Color,
    private val cornerRadius: Dp,
    private val content: (ELKData, CardItem?) -> Unit,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Bit 0x1 is set on the stored flags so the restarted call recomposes instead of skipping with
     * the captured arguments.
     */
    public override fun invoke(composer: Composer, changed: Int) {
        // Argument order has to match ShowContent's parameter list exactly, because several
        // parameters share the Color type and a swap would still compile.
        val call: @Composable () -> Unit = { ShowContent(
            modifier,
            colors,
            backgroundColor,
            borderColor,
            textColor,
            iconColor,
            shadowColor,
            cornerRadius,
            content,
        ) }
        composableLambdaInstance(0, false, call).invoke(composer, flags or 0x1)
    }
}
