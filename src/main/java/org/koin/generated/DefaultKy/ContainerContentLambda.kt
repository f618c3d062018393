package org.koin.generated.DefaultKy

import androidx.compose.runtime.l3_2
import androidx.compose.runtime.q_2

// Recomposes the title text with the arguments it was first called with
internal class ContainerContentLambda(
    private val title: String,
    private val modifier: d2.o_2,
    private val maxLines: Int,
    private val minLines: Int,
    private val color: Long,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (q_2, Int) -> Unit {
    /**
     * The changed flags are forced with bit 1 so the recomposed call treats its arguments as
     * already supplied.
     */
    override fun invoke(composer: q_2, changed: Int) {
        TextCollection.errorTitleText(
            title, modifier, maxLines, minLines, color, composer, l3_2.a(changedFlags or 1), defaultFlags
        )
    }
}
