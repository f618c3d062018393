package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class TextRenderLambda(
    private val flags: Int,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val modifier: Modifier,
    private val text: String,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changedValue: Int,
    ) {
        // The argument order here differs from the other render lambdas: the flags come first and
        // the text comes last. The lowest bit of changedFlags is forced on.
        TextCollection.dsDescriptionText(
            flags,
            updateChangedFlags(changedFlags or 1),
            defaultFlags,
            composer,
            modifier,
            text
        )
    }
}
