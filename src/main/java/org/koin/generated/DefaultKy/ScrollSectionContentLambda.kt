package org.koin.generated.DefaultKy

import androidx.compose.runtime.l3_2
import kotlin.jvm.internal.Lambda

class ScrollSectionContentLambda(
    @JvmField val state: CardItem,
    @JvmField val color: Long,
    @JvmField val enabled: Boolean,
    @JvmField val changedFlags: Int
) : Lambda<Unit>(2), Function2<androidx.compose.runtime.q_2, Int, Unit> {
    // re-runs the card content with the captured arguments
    override fun invoke(
        composer: androidx.compose.runtime.q_2,
        changed: Int
    ) {
        // Setting the low bit of the captured flags forces this restarted call to recompose rather
        // than be skipped.
        InfoCardLongViews.cardContent(state, color, enabled, composer, l3_2.a(changedFlags or 1))
    }
}
