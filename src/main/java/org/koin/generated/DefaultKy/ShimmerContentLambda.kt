/*
 * Holds a Modifier and flags so that invoke can render InfoCardLongShimmer with that modifier
 * through a composable lambda instance.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ShimmerContentLambda(
    val `$modifier`: Modifier,
    val `$$dirty`: Int,
    val `$$changed`: Int,
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val call: @Composable () -> Unit = { InfoCardLongShimmer(modifier = `$modifier`) }
        // The instance is created with key 0 and false, then invoked with p1 and the stored dirty
        // flags with bit 0 set, so 2 becomes 3.
        composableLambdaInstance(0, false, call).invoke(p1, `$$dirty` or 0x1)
    }
}
