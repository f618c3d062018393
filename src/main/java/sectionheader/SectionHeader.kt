package sectionheader

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.EaptekaTypography
import theme.TextSecondaryColor

/** A section's title with its count of items (unless [showCounter] is false); a click opens the section. */
@Composable
fun SectionHeader(
    title: String,
    count: Int,
    modifier: Modifier = Modifier,
    showCounter: Boolean = true,
    onClick: () -> Unit,
) {
    Row(modifier.padding(horizontal = 16.dp).clickable(onClick = onClick)) {
        Text(title, style = EaptekaTypography.bodyBold)
        if (showCounter) Text("$count", Modifier.padding(start = 8.dp), style = EaptekaTypography.body.copy(color = TextSecondaryColor))
    }
}
