/*
 * Composable lambda that renders the title through ProfileImageEcomText with the given modifier,
 * font size and a color built from its Long.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

class ComposeCallLambda(
    private val title: String,
    private val modifier: Modifier,
    private val textColor: Long,
    private val fontSize: TextUnit
) : @Composable ()-> Unit {

    /**
     * Color(ULong) reads the Long's bits as a packed Compose color value, so a negative Long keeps
     * its bit pattern.
     */
    @Composable
    override fun invoke() {
        // The text color comes packed in a Long.
        ProfileImageEcomText(
            text = title,
            modifier = modifier,
            color = Color(textColor.toULong()),
            fontSize = fontSize,
        )
    }
}
