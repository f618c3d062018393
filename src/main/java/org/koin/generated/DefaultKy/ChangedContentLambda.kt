package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.l3_2
import d2.o_2

/**
 * Recomposition lambda that calls profileImageText again with the captured arguments.
 */
class ChangedContentLambda(
    val text: String,
    val modifier: o_2,
    val color: Long,
    val changedFlags: Int,
    val changedFlags2: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        TextCollection.profileImageText(
            text,
            modifier,
            color,
            composer,
            l3_2.a(changedFlags or 1),
            changedFlags2,
        )
    }
}
