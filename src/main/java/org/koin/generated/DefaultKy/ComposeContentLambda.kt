package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ComposeContentLambda(
    private val owner: ElkDividerData,
    private val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 1 is set on the caller's flags before they go back into RenderElk, and the changed
        // value passed in is ignored.
        owner.RenderElk(composer, updateChangedFlags(flags or 1))
    }
}
