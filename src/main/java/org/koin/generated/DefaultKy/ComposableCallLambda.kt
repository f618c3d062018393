package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.l3_2
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ComposableCallLambda(
    private val flags: Int,
    private val changed: Int,
    private val value: Long,
    private val modifier: Modifier
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // Re-invokes the composable with the stored arguments.
    override fun invoke(
        p0: Composer,
        p1: Int
    ) {
        // The low bit of the flags is forced on so the composable is re-run rather than skipped.
        DotKt.Dot(l3_2.a(flags or 1), changed, value, p0, modifier)
    }
}
