package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.l3_2

class ShimmerRowFunction(
    val label: String,
    val modifier: d2.o_2,
    val color: Long,
    val changed: Int,
    val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignored: Int) {
        // or 1 forces the forced-recomposition bit in the flags handed to ColoredText, and the
        // incoming Int is ignored.
        ColoredText.render(label, modifier, color, composer, l3_2.a(changed or 1), flags)
    }
}
