/*
 * A composable column built from InfoButtonData: a bold title, an optional grey subtitle, and one
 * caption line per entry. The whole column runs onClick when it is tapped.
 */
package infobutton

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.PersistentList
import theme.EaptekaTypography
import theme.TextSecondaryColor

/** A row that opens an explanation: its title, an optional subtitle and lines under it. */
data class InfoButtonData(val title: String, val subtitle: String?, val lines: PersistentList<String>)

@Composable
fun InfoButton(data: InfoButtonData, modifier: Modifier, onClick: () -> Unit) {
    /**
     * clickable comes after the caller's modifier, so any padding the caller sets lies outside the
     * tap area.
     */
    Column(modifier.clickable(onClick = onClick)) {
        Text(data.title, style = EaptekaTypography.bodyBold)
        data.subtitle?.let { Text(it, style = EaptekaTypography.caption.copy(color = TextSecondaryColor)) }
        data.lines.forEach { Text(it, style = EaptekaTypography.caption) }
    }
}
