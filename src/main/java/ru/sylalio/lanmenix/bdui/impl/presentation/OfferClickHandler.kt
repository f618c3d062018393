package ru.sylalio.lanmenix.bdui.impl.presentation

import app.blocks.Block
import app.blocks.CatalogAction


private class OfferClickHandler(
    private val block: Block,
    private val index: Int,
    private val viewModel: BduiScreenModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onAction(
            CatalogAction.OnOfferClick(
                (block as Block.VerticalOffers).itemsWithLimit[index].id
            )
        )
    }
}

/** What a tap on the offer card at [index] of [block] does: opens the offer. */
fun onOfferClick(block: Block, index: Int, viewModel: BduiScreenModel): () -> Unit =
    OfferClickHandler(block, index, viewModel)
