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
import cell.CellInfo
import offers.bdui.BduiOffersViewModel

class ItemsContent(
    private val items: List<CatalogOfferItemState>,
    private val modifier: Modifier,
    private val cellInfo: CellInfo,
    private val block: Block,
    private val viewModel: BduiOffersViewModel,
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
        // The index must be within items; an index beyond the list throws instead of rendering
        // nothing.
        val item = items[index]
        // The full-width box comes first so the caller's modifier can only add to it, not replace
        // the width.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .then(modifier),
        ) {
            // Every callback is built from the same block, index and view model, so actions route
            // to the item at this position.
            CatalogOfferItem(
                item = item,
                modifier =
                    Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 8.dp,
                    ),
                cellInfo = cellInfo,
                onOfferClick =
                    onOfferClick(
                        block = block,
                        index = index,
                        viewModel = viewModel,
                    ),
                onShowRenrino =
                    onShowRenrino(
                        block = block,
                        index = index,
                        viewModel = viewModel,
                    ),
                onViewMedicineCard = {},
                onQuantityChanged =
                    onQuantityChanged(
                        block = block,
                        index = index,
                        viewModel = viewModel,
                    ),
                onIncreaseQuantity =
                    onIncrement(
                        block = block,
                        index = index,
                        viewModel = viewModel,
                    ),
                onDecreaseQuantity =
                    onDecrement(
                        block = block,
                        index = index,
                        viewModel = viewModel,
                    ),
                onEANChanged =
                    onEanChanged(
                        block = block,
                        index = index,
                        viewModel = viewModel,
                    ),
                goToAddPr = {},
            )
        }
    }
}
