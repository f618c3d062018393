package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier

class ShimmerRowFunction(
    val label: String,
    val modifier: Modifier,
    val color: Long,
    val changed: Int,
    val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignored: Int) {
        // or 1 forces the forced-recomposition bit in the flags handed to WebViewRepeatButtonText, and the
        // incoming Int is ignored.
        // The restart of a (text, modifier, colour) text: WebViewRepeatButtonText, the first of that shape in TextCollection.
        val body: @Composable () -> Unit = { WebViewRepeatButtonText(label, modifier, Color(color.toULong())) }
        composableLambdaInstance(0, false, body).invoke(composer, changed or 1)
    }
}
