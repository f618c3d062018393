package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda for ElkButtonRenderer.render; it keeps the original arguments so Compose can
 * re-invoke the call.
 */
class ContentLambda2(
    val state: org.koin.generated.DefaultKy.ElkButtonData,
    val density: d2.o_2,
    val content: Function2<*, *, *>,
    val onDismiss: Function1<*, *>,
    val flags: Int,
    val defaultFlags: Int,
) : Lambda<Unit>(arity = 2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Or-ing in 1 marks the call as forced for recomposition; p2 is unused.
        ElkButtonRenderer.render(state, density, content, onDismiss, p1, updateChangedFlags(flags or 1), defaultFlags)
    }
}
