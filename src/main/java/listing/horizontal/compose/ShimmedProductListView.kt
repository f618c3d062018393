/*
 * Shows a loading placeholder for a product row: an optional shimmering header, then a horizontal
 * row of placeholder cards with 16 dp side padding and 12 dp gaps.
 */
package listing.horizontal.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.offers.horizontal.ShimmerListHeaderView

@Composable
fun ShimmedProductListView(
    modifier: Modifier,
    showTitle: Boolean = true,
    compact: Boolean = false
) {
    Column(
        modifier = modifier
    ) {
        // compact only changes the header, so it has no effect when showTitle is false.
        if (showTitle)
            ShimmerListHeaderView(compact = compact)
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The row always shows three placeholders, whatever number of products later loads.
            items(3) {
                ShimmerProductPlaceHolderView()
            }
        }
    }
}
