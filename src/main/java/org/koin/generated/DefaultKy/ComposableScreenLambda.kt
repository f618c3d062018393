@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ComposableScreenLambda(
    private val modifier: Modifier,
    private val changed: Int,
    private val mask: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming flags are ignored; setting bit 1 forces recomposition so the shimmer redraws on
     * every restart.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Restarts with the flags captured at creation; the incoming value is ignored.
        ComposableScreen.InfoCardShimmer(modifier, composer, updateChangedFlags(this.changed or 1), mask)
    }
}
