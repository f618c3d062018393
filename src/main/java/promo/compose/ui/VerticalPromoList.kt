/*
 * Shows the promos in promoList as a vertical lazy list with 16 dp between entries, scrolled
 * through the caller's listState. Each entry is a PromoItem, and clicks go back to the caller with
 * the tapped item, plus its position for promo clicks.
 */
package promo.compose.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.image.ImageLoader2
import promo.ui.item.PromoItem
import promo3.PromoItemState
import promo3.PromoListItemState

@Composable
fun VerticalPromoList(
    promoList: PromoListItemState,
    listState: LazyListState,
    imageLoader: ImageLoader2,
    onPromoClick: (PromoItemState, Int) -> Unit,
    onAdvClick: (PromoItemState) -> Unit,
    modifier: Modifier = Modifier,
) {
        val arrangement = Arrangement.spacedBy(16.dp)
        LazyColumn(
                modifier = modifier,
                state = listState,
                verticalArrangement = arrangement,
        ) {
            // Keys are built from each item's id so item state follows the item when the list
            // changes; two items with the same id would give duplicate keys, which LazyColumn does
            // not accept.
            items(
                    count = promoList.list.size,
                    key = { index -> "vertical_promo_item:${promoList.list[index].id}" },
            ) { index ->
                val item = promoList.list[index]
                // Items are always shown collapsed; index is the position in promoList.list, e.g.
                // 2 for the third promo.
                PromoItem(
                        promo = item,
                        isExpanded = false,
                        imageLoader = imageLoader,
                        onPromoClick = { onPromoClick(item, index) },
                        onAdvClick = { onAdvClick(item) },
                )
            }
        }
}
