package ru.sylalio.lanmenix.bdui.impl.presentation

import app.blocks.Block
import app.blocks.CatalogAction


/**
 * Handles the favorite toggle for the offer at index. The Boolean value is ignored, and the
 * offer's id and name are sent.
 */
private class FavoriteToggleHandler(
    private val block: Block,
    private val index: Int,
    private val viewModel: BduiScreenModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.onAction(
            (block as Block.VerticalOffers).itemsWithLimit[index].run {
                CatalogAction.OnFavoriteClick(id, name)
            }
        )
    }
}

/** What the heart of the offer at [index] does: toggles it in the favourites. */
fun onFavoriteToggle(block: Block, index: Int, viewModel: BduiScreenModel): (Boolean) -> Unit =
    FavoriteToggleHandler(block, index, viewModel)
