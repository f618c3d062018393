/*
 * Draws a tinted mini-arrow image inside the caller's Row, centred vertically, or draws nothing
 * when it is hidden.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import sid.sdk.auth.R

/** The info cards' click arrow: a tinted mini arrow at the end of a row, drawn only when [visible]. */
internal object ElkSectionRenderer {
    @Composable
    fun render(scope: RowScope, visible: Boolean, modifier: Modifier, color: Color) {
        // Returning before any composable call emits no node, so a hidden arrow takes no space in
        // the row.
        if (!visible) return
        // Alignment.CenterVertically is a RowScope modifier, so the image has to be built inside
        // the caller's row scope, which is passed in as a parameter.
        with(scope) {
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_mini_right),
                contentDescription = "",
                modifier = modifier.size(Dimens.arrowIconSize).align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(color),
            )
        }
    }
}
