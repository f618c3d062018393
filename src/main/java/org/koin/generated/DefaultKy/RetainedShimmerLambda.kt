/*
 * Holds a State and change flags so that invoke can call RetainedShimmer again with a supplied
 * Composer.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.State
import kotlin.jvm.internal.Lambda

class RetainedShimmerLambda(
    val `$state`: State,
    val `$$changed`: Int,
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    /**
     * Bit 0 of the stored flags is set before updateChangedFlags, so 4 becomes 5.
     */
    override fun invoke(p1: Composer, p2: Int) {
        RetainedShimmer(
            state = `$state`,
            composer = p1,
            `$changed` = RecomposeScopeImplKt.updateChangedFlags(`$$changed` or 0x1),
        )
    }
}
