package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class BlockTextRenderLambda(
    private val text: String,
    private val modifier: Modifier,
    private val durationMillis: Long,
    private val flags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changedValue: Int,
    ) {
        // Replays itemDataButtonBlockText with the captured arguments, with the lowest bit of
        // flags forced on. The incoming changedValue is ignored.
        TextCollection.itemDataButtonBlockText(
            text,
            modifier,
            durationMillis,
            composer,
            updateChangedFlags(flags or 1),
            defaultFlags,
        )
    }
}
