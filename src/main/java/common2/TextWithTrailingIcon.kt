/*
 * Renders a clickable full-width row with one line of text and a trailing drawable icon. One
 * remembered interaction source is shared by the click modifier and a pressed-state reader. As a
 * result, the row's alpha drops to 0.6 while it is pressed and goes back to 1 on release, and the
 * text is cut with an ellipsis when it overflows.
 */
package common2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.compose.noRippleClick
import androidx.compose.ui.graphics.Color
import app.resources2.DrawableIds
import app.price.TextStyleHelper
import app.chat.pharmacist.Typography2

@Composable
fun TextWithTrailingIcon(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {

    // remember keeps one source across recompositions, because a new source on each pass would
    // lose the pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    // Recomposes the row whenever the press state changes, which drives the alpha in
    // graphicsLayer.
    val isPressed by interactionSource.collectIsPressedAsState()

    Row(
        modifier = modifier
            .fillMaxWidth()
            .noRippleClick(interactionSource = interactionSource) { onClick() }
            // Dims the row while it is pressed
            .graphicsLayer { alpha = if (isPressed) 0.6f else 1f },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text takes the remaining width, so the icon keeps its fixed 28 by 42 dp size with
        // 4dp inner padding.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyleHelper.textStyle(Typography2.typography)
        )
        // With the Color.Unspecified tint, the icon is drawn in its own drawable colors.
        Icon(
            painter = painterResource(DrawableIds.trailingIcon),
            contentDescription = "",
            modifier = Modifier
                .size(width = 28.dp, height = 42.dp)
                .padding(4.dp),
            tint = Color.Unspecified
        )
    }
}
