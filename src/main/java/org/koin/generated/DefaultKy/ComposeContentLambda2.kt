package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

class ComposeContentLambda2(
    private val url: () -> String,
    private val modifier: Modifier,
    private val onAction: () -> Unit,
    private val onRetry: () -> Unit,
    private val onClose: () -> Unit,
    private val onInput: (String) -> Unit,
    private val onChange: (String) -> Unit,
    private val onSubmit: () -> Unit,
    private val flags: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    /**
     * This restart lambda re-invokes the composable with the URL supplier and the seven callbacks
     * captured at the first call. OR-ing 1 into flags forces recomposition, and defaults marks which
     * arguments use their default values.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            WebViewWithCloseWithoutWhitelist(
                url,
                modifier,
                onAction,
                onRetry,
                onClose,
                onInput,
                onChange,
                onSubmit
            )
        }
        composableLambdaInstance(0, false, content).invoke(composer, flags or 1)
    }
}
