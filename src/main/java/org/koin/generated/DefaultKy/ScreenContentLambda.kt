/*
 * Packages a PDFViewer call as a (Composer, Int) function: the constructor captures its arguments,
 * and each invoke composes PDFViewer with them.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

class ScreenContentLambda(
    private val url: String,
    private val modifier: Modifier,
    private val verticalArrangement: Arrangement.Vertical,
    private val onError: () -> Unit,
    private val onClose: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    // Re-runs PDFViewer with the captured arguments; the passed flags are not used
    override fun invoke(composer: Composer, changedFlags: Int) {
        val content: @Composable () -> Unit = { PDFViewer(url, modifier, verticalArrangement, onError, onClose) }
        // Runs the wrapper under key 0 with the captured changed value ORed with 1, so 4 becomes 5
        // and 5 stays 5.
        composableLambdaInstance(0, false, content).invoke(composer, changed or 1)
    }
}
