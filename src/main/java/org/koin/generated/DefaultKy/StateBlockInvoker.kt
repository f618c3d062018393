/*
 * Composable wrapper that passes its visibility flag, modifier, color and background color
 * positionally and unchanged to LoadingWebViewScreen, so their order must match.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun StateBlockInvoker(
    isWebViewVisible: Boolean,
    modifier: Modifier,
    color: Color,
    backgroundColor: Color,
) {
    LoadingWebViewScreen(
        isWebViewVisible,
        modifier,
        color,
        backgroundColor
    )
}
