package org.koin.generated.DefaultKy

import androidx.compose.runtime.l3_2
import androidx.compose.runtime.q_2

internal class InfoCardRowLambda(
    private val changed: Int,
    private val changed1: Int,
    private val titleColor: Long,
    private val descriptionColor: Long,
    private val valueColor: Long,
    private val modifier: d2.o_2?,
    private val shape: k2.t1_2,
    private val title: String?,
    private val titleIcon: String?,
    private val description: String?,
    private val onClick: (CardItem) -> Unit?,
    private val clickable: CardItem?,
    private val isClickable: Boolean,
) : Function2<q_2, Int, Unit> {
    /**
     * Recomposition entry: only the first changed mask gets bit 1 set before remapping; the second
     * is passed through as is, and incoming flags are ignored.
     */
    override fun invoke(composer: q_2, flags: Int) {
        ShowInfoRow(l3_2.a(changed or 1), l3_2.a(changed1), titleColor, descriptionColor, valueColor, composer, modifier, shape, title, titleIcon, description, onClick, clickable, isClickable)
    }
}
