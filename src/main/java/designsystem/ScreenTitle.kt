/*
 * Draws a screen's title in the theme's large title style, full width, with 16 dp side padding.
 */
package designsystem

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A screen's title line; [useVertCenter] centres it vertically in a toolbar-high row. */
@Composable
fun ScreenTitle(string: String, useVertCenter: Boolean = false) {
    val modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
    // With useVertCenter the text is given at least 56 dp of height and centred in it; otherwise
    // it gets a 16 dp top padding and its own height.
    Text(
        text = string,
        style = MaterialTheme.typography.titleLarge,
        modifier = if (useVertCenter) modifier.heightIn(min = 56.dp).wrapContentHeight() else modifier.padding(top = 16.dp),
    )
}
