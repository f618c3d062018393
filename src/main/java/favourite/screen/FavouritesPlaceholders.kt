package favourite.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringRes
import ui.shimmer.ShimmerBox

/** The favourites list's "nothing found" row, shown when a search matches no favourite. */
@Composable
internal fun FavouritesEmptySearchStateView(modifier: Modifier = Modifier) {
    Text(text = stringResource(StringRes.emptySearchResultTitle), modifier = modifier)
}

/** A shimmering offer row shown while a page of favourites loads: the picture and two text lines. */
@Composable
internal fun loadingItem(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        ShimmerBox(modifier = Modifier.size(80.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            ShimmerBox(modifier = Modifier.fillMaxWidth().height(16.dp))
            ShimmerBox(modifier = Modifier.fillMaxWidth(0.5f).height(16.dp))
        }
    }
}
