@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class SpacedContentWrapper(
    private val flags: Int,
    private val changed: Int,
    private val spacing: Long,
    private val content: Modifier,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Bit 1 is set in flags before they are passed on, and p2 is ignored.
        InfoCardLongShimmerType4(updateChangedFlags(flags or 1),changed,spacing,p1,content)
    }
}
