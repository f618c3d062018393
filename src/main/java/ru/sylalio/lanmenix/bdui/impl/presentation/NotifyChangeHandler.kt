package ru.sylalio.lanmenix.bdui.impl.presentation

import app.blocks.Block
import app.blocks.CatalogAction

import offers.bdui.BduiOffersViewModel

private class NotifyChangeHandler(
    private val block: Block,
    private val index: Int,
    private val viewModel: BduiOffersViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.onAction(
            CatalogAction.OnNotifyClick(
                (block as Block.VerticalOffers).itemsWithLimit[index].ean,
                value
            )
        )
    }
}
