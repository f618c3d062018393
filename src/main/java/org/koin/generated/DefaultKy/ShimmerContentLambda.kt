package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda that re-invokes InfoCardLongShimmer with the captured modifier and flags when
 * this scope recomposes.
 */
class ShimmerContentLambda(
    val `$modifier`: d2.o_2,
    val `$$dirty`: Int,
    val `$$changed`: Int,
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Setting bit 0 forces the recomposition call to treat the arguments as changed.
        InfoCardLongShimmer(
            modifier = `$modifier`,
            composer = p1,
            `$changed` = RecomposeScopeImplKt.updateChangedFlags(`$$dirty` or 0x1),
            `$changed1` = `$$changed`,
        )
    }
}
