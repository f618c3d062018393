package org.koin.generated.DefaultKy

import androidx.compose.runtime.l3_2
import androidx.compose.runtime.q_2

internal class ItemTextInfoLambda(
    private val text: m3.e_2?,
    private val modifier: d2.o_2?,
    private val layout: Long,
    private val iterator: Boolean,
    private val priceRange: (CardItem) -> Unit?,
    private val selected: (CardItem) -> Unit?,
    private val changed: Int,
    private val default: Int,
) : Function2<q_2, Int, Unit> {
    /**
     * Recomposition entry: forwards captured arguments with the changed flags forced to include
     * bit 1 before remapping; the incoming flags are ignored.
     */
    override fun invoke(composer: q_2, flags: Int) {
        ItemTextInfoClickableText(text, modifier, layout, iterator, priceRange, selected, composer, l3_2.a(changed or 1), default)
    }
}
