package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import d2.o_2

class ContentLambda(
    val content: o_2,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The low bit is always set on the forwarded flags before updateChangedFlags, independent of
     * the incoming changed value, which is ignored.
     */
    override fun invoke(composer: Composer, changed: Int) = HotKeyShimmer(
        content = content,
        composer2 = composer,
        changed = updateChangedFlags(changedFlags or 0b1),
        defaultMask = defaultFlags,
    )
}
