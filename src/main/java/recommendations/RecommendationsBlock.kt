/*
 * Lists the recommended offers under a bold title, one clickable text line per item, and hands the
 * tapped HorizontalProductViewState to onItemClick.
 */
package recommendations

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.catalog.state.HorizontalProductViewState
import app.specialoffers.state.RecommendationData
import theme.EaptekaTypography

/** The offers recommended with this one, under [title]; a click on one opens it. */
@Composable
fun RecommendationsBlock(
    data: RecommendationData,
    title: String,
    modifier: Modifier = Modifier,
    onItemClick: (HorizontalProductViewState) -> Unit,
) {
    Column(modifier) {
        Text(title, Modifier.padding(horizontal = 16.dp), style = EaptekaTypography.bodyBold)
        // A plain Column composes every item at once in list order; an empty list leaves only the
        // title.
        data.items.forEach { item ->
            Text(item.title, Modifier.padding(horizontal = 16.dp, vertical = 4.dp).clickable { onItemClick(item) }, style = EaptekaTypography.body)
        }
    }
}
