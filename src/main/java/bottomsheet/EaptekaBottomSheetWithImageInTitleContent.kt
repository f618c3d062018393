/*
 * Lays out a sheet whose header row places a tinted icon, the title and an untinted icon in one
 * line, with the caller's content in a Column below. It has no scroll, close or handle options.
 * The navigation-bar inset and contentPadding wrap the header and content alike.
 */
package bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * The body of a bottom sheet whose title row has an image on each side: [startIcon] (tinted
 * [startIconTextColor], the title's colour too) before [title], [endIcon] after it, each drawn with
 * [iconModifier]; the [content] below, inside [contentPadding], takes [contentModifier].
 */
@Composable
fun EaptekaBottomSheetWithImageInTitleContent(
    title: String,
    startIcon: Painter,
    endIcon: Painter,
    modifier: Modifier = Modifier,
    startIconTextColor: Color = Color.Unspecified,
    contentPadding: PaddingValues = PaddingValues(),
    iconModifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // contentPadding is applied to the whole column, header included, after the navigation-bar
    // inset.
    Column(modifier = modifier.fillMaxWidth().navigationBarsPadding().padding(contentPadding)) {
        // The header row gets 16 dp above and below, and its icons and title are centred
        // vertically.
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(painter = startIcon, contentDescription = null, tint = startIconTextColor, modifier = iconModifier)
            // The title takes the remaining width (weight 1), so the end icon stays at the row's
            // right edge however long the title is.
            Text(
                text = title,
                color = startIconTextColor,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.weight(1f),
            )
            // Color.Unspecified leaves the end image in its own colours, while the start icon
            // takes startIconTextColor.
            Icon(painter = endIcon, contentDescription = null, tint = Color.Unspecified, modifier = iconModifier)
        }
        // contentModifier applies only to the content column, not to the header row.
        Column(modifier = contentModifier, content = content)
    }
}
