package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier

/**
 * Restart lambda for ItemText. It keeps the arguments, including the optional click callback, so a
 * recomposition can replay the same call.
 */
class InfoCardItemContent(
    private val title: String?,
    private val modifier: Modifier?,
    private val typography: x3.j_2?,
    private val labelIndex: Int,
    private val color: Long,
    private val onClick: Function1<Boolean, Unit>?,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, n: Int) {
        InfoCardTexts.ItemText(
            this.title,
            this.modifier, this.typography,
            labelIndex,
            this.color,
            this.onClick,
            composer,
            RecomposeScopeImplKt.a(changedFlags or 0x1), this.defaultFlags
        )
    }
}
