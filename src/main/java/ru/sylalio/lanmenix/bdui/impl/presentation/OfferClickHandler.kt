package ru.sylalio.lanmenix.bdui.impl.presentation

import app.blocks.Block
import app.blocks.CatalogAction

import offers.bdui.BduiOffersViewModel

private class OfferClickHandler(
    private val block: Block,
    private val index: Int,
    private val viewModel: BduiOffersViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onAction(
            CatalogAction.OnOfferClick(
                (block as Block.VerticalOffers).itemsWithLimit[index].id
            )
        )
    }
}
