package ru.sylalio.lanmenix.bdui.impl.presentation

import app.blocks.Block
import app.blocks.CatalogAction


private class NotifyChangeHandler(
    private val block: Block,
    private val index: Int,
    private val viewModel: BduiScreenModel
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

/** What the "notify me" box of the offer at [index] does: keeps or drops its ean for a notice. */
fun onEanChanged(block: Block, index: Int, viewModel: BduiScreenModel): (Boolean) -> Unit =
    NotifyChangeHandler(block, index, viewModel)
