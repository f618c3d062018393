package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

// Re-invokes ZoomableLazyColumn with the captured arguments and the given composer.
class ComposeHelperLambda(
    val modifier: Modifier,
    val padding: PaddingValues,
    val arrangement: Arrangement.Vertical,
    val content: (Float) -> Unit,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Unit {

    /**
     * The incoming flags are ignored. The captured changed value is ORed with 1 before the call
     * is restarted; every argument is passed, so defaults is not needed.
     */
    override fun invoke(composer: Composer, flags: Int) {
        val call: @Composable () -> Unit = { ZoomableLazyColumn(modifier, padding, arrangement, content) }
        composableLambdaInstance(0, false, call).invoke(composer, changed or 1)
    }
}
