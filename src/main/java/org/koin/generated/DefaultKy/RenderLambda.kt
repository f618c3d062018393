package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class RenderLambda(
    val width: Int,
    val height: Int,
    val timeoutMillis: Long,
    val content: d2.o_2
) : Lambda<Unit>(arity = 2), Function2<Composer?, Int, Unit> {
    /**
     * Only width gets the forced-recomposition bit; p2 is ignored.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        EmptyLoader.render(updateChangedFlags(width or 1), height, timeoutMillis, p1, content)
    }
}
