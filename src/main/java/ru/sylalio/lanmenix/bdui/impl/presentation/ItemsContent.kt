/*
 * Renders one catalog offer row of a lazy list, as the item content lambda that takes a
 * LazyItemScope and an index. The index picks a CatalogOfferItemState from the held list, and
 * CatalogOfferItem draws it inside a full-width Box. Each user action on the row goes to a handler
 * built from the same block, index and view model, which binds every handler to this row's
 * position within its block.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.blocks.Block
import app.cart.model2.CatalogOfferItem
import app.cart.model2.CatalogOfferItemState
import app.image.ImageLoader2
import org.koin.compose.koinInject

class ItemsContent(
    private val items: List<CatalogOfferItemState>,
    private val modifier: Modifier,
    private val block: Block,
    private val viewModel: BduiScreenModel,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        ItemContent(scope, index)
    }

    @Composable
    private fun ItemContent(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be within the items list, because List.get throws
        // IndexOutOfBoundsException for any index outside it.
        val item = items[index]
        // The caller's modifier is chained after fillMaxWidth, so the row starts at full width and
        // the caller can then size or decorate it further.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .then(modifier),
        ) {
            // The image loader is resolved from Koin during composition, and the padding of 16 dp
            // sideways and 8 dp vertically goes on the item, not on the Box.
            CatalogOfferItem(
                state = item,
                imageLoaderCompose = koinInject<ImageLoader2>(),
                onFavoriteClick =
                    onFavoriteToggle(
                        block = block,
                        index = index,
                        viewModel = viewModel,
                    ),
                onRenrinoGroupClick =
                    onShowRenrino(
                        block = block,
                        index = index,
                        viewModel = viewModel,
                    ),
                onAdultClick = {},
                onOfferClick =
                    onOfferClick(
                        block = block,
                        index = index,
                        viewModel = viewModel,
                    ),
                onNotifyCheckChanged =
                    onEanChanged(
                        block = block,
                        index = index,
                        viewModel = viewModel,
                    ),
                modifier =
                    Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 8.dp,
                    ),
                onAmountChanged =
                    onQuantityChanged(
                        block = block,
                        index = index,
                        viewModel = viewModel,
                    ),
                onAddToCart =
                    onIncrement(
                        block = block,
                        index = index,
                        viewModel = viewModel,
                    ),
            )
        }
    }
}
