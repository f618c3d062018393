/*
 * Re-runs WebViewRepeatButtonText with the captured label, modifier and color when Compose
 * restarts this group.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier

// Restarts webViewRepeatButtonText with the captured arguments and flags
class LabelComposableLambda(val label: String,val modifier: Modifier,val color: Color,val changedFlags: Int,val defaultFlags: Int) : Function2<Composer, Int, Unit> {
    /**
     * The changed argument from Compose is ignored: the stored changedFlags with its lowest bit
     * set are passed instead, and defaultFlags is never read.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { WebViewRepeatButtonText(label, modifier, color) }
        composableLambdaInstance(0, false, content).invoke(composer, changedFlags or 1)
    }
}
