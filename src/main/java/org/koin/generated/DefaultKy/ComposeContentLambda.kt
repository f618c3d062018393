package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal class ComposeContentLambda(
    private val owner: ElkDividerData,
    private val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 1 is set on the caller's flags before they go back into ShowContent, and the changed
        // value passed in is ignored.
        val content: @Composable () -> Unit = { ElkDividerRenderer.ShowContent(owner) }
        composableLambdaInstance(0, false, content).invoke(composer, flags or 1)
    }
}
