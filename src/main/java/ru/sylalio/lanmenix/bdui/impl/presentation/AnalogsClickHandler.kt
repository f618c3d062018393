package ru.sylalio.lanmenix.bdui.impl.presentation

import app.blocks.Block
import app.blocks.CatalogAction


private class AnalogsClickHandler(
    private val block: Block,
    private val index: Int,
    private val viewModel: BduiScreenModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onAction(
            CatalogAction.OnAnalogsClick(
                (block as Block.VerticalOffers).itemsWithLimit[index].renrino.filters.list
            )
        )
    }
}

/** What a tap on the analogues line of the offer at [index] does: opens its analogues. */
fun onShowRenrino(block: Block, index: Int, viewModel: BduiScreenModel): () -> Unit =
    AnalogsClickHandler(block, index, viewModel)
