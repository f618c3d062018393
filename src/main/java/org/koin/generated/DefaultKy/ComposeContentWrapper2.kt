@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Обёртка для перезапуска @Composable-функции [OfferMediumElements.showFrontSide]. */
class ComposeContentWrapper2(
    private val host: ELKOfferMedium,
    private val state: d2.o_2,
    private val content: Function2<Composer, Int, Unit>,
    private val onDispose: Function0<Unit>,
    private val changed: Int,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Re-invokes showFrontSide with the same arguments. The lowest bit of changed is set before
     * updateChangedFlags, which is the bit Compose uses to mark a forced call.
     */
    override fun invoke(p1: Composer, p2: Int) =
        OfferMediumElements.showFrontSide(host, state, content, onDispose, p1, updateChangedFlags(changed or 1), flags)
}
