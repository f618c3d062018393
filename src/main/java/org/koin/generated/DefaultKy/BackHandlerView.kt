/*
 * Places a view made by HiddenWebViewFactory into the composition, sized by
 * ShimmerDimens.hiddenViewSize in dp. While this composable is shown, system back presses go to
 * onBack.
 */
package org.koin.generated.DefaultKy

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun BackHandlerView(onBack: () -> Unit) {
    val modifier = Modifier.size(ShimmerDimens.hiddenViewSize.dp)
    val factory = remember(onBack) { HiddenWebViewFactory(onBack) }
    AndroidView(factory = factory, modifier = modifier)

    // Keyed on onBack, so recomposing with the same lambda reuses this callback instead of making
    // a new one.
    val callback: () -> Unit = remember(onBack) { { onBack() } }
    BackHandler(onBack = callback)
}
