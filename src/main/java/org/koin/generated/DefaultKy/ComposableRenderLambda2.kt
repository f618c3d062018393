package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ComposableRenderLambda2(private val card: ELKInfoCardLong, private val decoration: d2.o_2,  private val shimmerValue: Long,    private val changed: Int,    private val defaults: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int){
        // Setting bit 0 of the changed flags forces recomposition; the incoming flags argument is
        // ignored.
        return showShimmer(card, decoration, shimmerValue, composer, updateChangedFlags(changed or 0b1), defaults)
    }
}
