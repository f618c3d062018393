/*
 * Replays an ElementDivider call from captured arguments when Compose invokes it with a composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ProgressIndicatorLambda(
    val elevation: Float,
    val changed: Int,
    val defaultFlags: Int,
    val color: Long,
    val modifier: Modifier,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // The incoming changedFlags is ignored: the captured changed, with bit 1 ORed in, goes
        // through updateChangedFlags.
        ElementDividerKt.ElementDivider(elevation, updateChangedFlags(changed or 1), defaultFlags, color, composer, modifier)
    }
}
