package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier

/**
 * Restart lambda that re-invokes BodyText with the captured arguments when its scope recomposes.
 */
class InfoCardBodyContent(private val title: String?, private val modifier: Modifier?, private val color: Long, private val typography: x3.j_2?, private val changedFlags: Int, private val defaultFlags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, n: Int) {
        // OR-ing in 0x1 forces the changed flags to mark the call as a restart.
        InfoCardTexts.BodyText(title, modifier, color, typography, composer, RecomposeScopeImplKt.a(changedFlags or 0x1), defaultFlags)
    }
}
