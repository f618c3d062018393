package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.l3_2
import d2.o_2

/**
 * Recomposition entry that calls showContent again with the values captured at the first call.
 */
class BubbleContentLayout(
    val style: ELKOfferMedium,
    val modifier: o_2,
    val enabled: Boolean,
    val content: @Composable () -> Unit,
    val onLeft: (Any) -> Unit,
    val onRight: (Any) -> Unit,
    val onPrimary: () -> Unit,
    val onSecondary: () -> Unit,
    val changedBits: Int,
    val defaultBits: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        OfferMediumElements.showContent(
            style,
            modifier,
            enabled,
            content,
            onLeft,
            onRight,
            onPrimary,
            onSecondary,
            p1,
            l3_2.a(changedBits or 1),
            defaultBits
        )
    }
}
