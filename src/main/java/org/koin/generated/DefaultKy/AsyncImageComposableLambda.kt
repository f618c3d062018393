package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.l3_2
import androidx.compose.ui.Modifier

/**
 * Captures the arguments so the composable can be called again with the same values.
 */
class AsyncImageComposableLambda(
    private val modifier: Modifier,
    private val alpha: Float,
    private val changedFlags: Int,
    private val placeholder: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming int is ignored; the stored changed flags are passed with bit 1 set instead.
     */
    override fun invoke(composer: Composer, i: Int) {
        BrowserImageButtonWithoutShadowAndElevation(
            modifier, alpha, changedFlags, placeholder,
            composer, l3_2.a(this.changed or 1), this.defaultFlags
        )
    }
}
