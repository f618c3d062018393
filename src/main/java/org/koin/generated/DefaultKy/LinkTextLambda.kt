package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.Modifier

/**
 * Recomposition lambda that re-invokes InfoCardValueText with the captured text and callback.
 */
class LinkTextLambda(
    val text: String,
    val modifier: Modifier,
    val singleLine: Boolean,
    val onTextLayout: (TextLayoutResult) -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The captured changedFlags with bit 1 set replace the incoming value.
        val content: @Composable () -> Unit = { InfoCardValueText(text, modifier, singleLine, onTextLayout) }
        composableLambdaInstance(0, false, content).invoke(composer, changedFlags or 1)
    }
}
