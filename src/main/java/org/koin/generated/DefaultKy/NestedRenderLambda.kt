package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class NestedRenderLambda(
    private val owner: ClickHandler,
    private val modifier: Modifier,
    private val timeoutMillis: Long,
    private val content: (Composer, Int) -> Unit,
    private val flags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changedValue: Int,
    ) {
        // Replays ErrorScreenContent.render with the captured arguments, with the lowest bit of
        // flags set to force the call.
        ErrorScreenContent.render(
            owner,
            modifier,
            timeoutMillis,
            content,
            composer,
            updateChangedFlags(flags or 1),
            defaultFlags,
        )
    }
}
