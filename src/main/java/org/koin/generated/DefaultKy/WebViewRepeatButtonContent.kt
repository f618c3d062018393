/*
 * Holds the text color for a repeat button's label and renders it through Content, which draws a
 * fixed label with SdkDp horizontal and vertical padding.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * WebViewRepeatButtonContent
 *
 * @param textColor Color of the button text.
 *
 * @suppress
 */
internal class WebViewRepeatButtonContent(
    private val textColor: Color,
) {

    /**
     * As a RowScope extension, this can only be called from a row-scoped content lambda, such as a
     * button's content block.
     */
    @Composable
    fun RowScope.Content() {
        WebViewRepeatButtonText(
            text = "Начать с начала",
            modifier = Modifier.padding(
                horizontal = SdkDp.horizontalPadding,
                vertical = SdkDp.verticalPadding
            ),
            color = textColor,
        )
    }

}
