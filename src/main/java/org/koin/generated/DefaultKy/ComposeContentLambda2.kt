package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ComposeContentLambda2(
    private val onDismiss: () -> Unit,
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
     * This restart lambda re-invokes the composable with all eight callbacks captured at the first
     * call. OR-ing 1 into flags forces recomposition, and defaults marks which arguments use their
     * default values.
     */
    override fun invoke(composer: Composer, changed: Int) {
        WebViewWithCloseWithoutWhitelist(
            onDismiss,
            modifier,
            onAction,
            onRetry,
            onClose,
            onInput,
            onChange,
            onSubmit,
            composer,
            updateChangedFlags(flags or 1),
            defaults
        )
    }
}
