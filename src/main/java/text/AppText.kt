/*
 * Draws one semibold 18sp text line with fixed padding and a caller-set opacity.
 */
package text

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A screen's title line, faded in by [alpha]. */
@Composable
fun AppText(text: String, alpha: Float = 1f, modifier: Modifier = Modifier) {
    // The caller's modifier comes first and alpha precedes padding, so the whole padded box fades;
    // overflowing titles end in an ellipsis.
    Text(
        text = text,
        modifier = modifier.alpha(alpha).padding(horizontal = 16.dp, vertical = 12.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
