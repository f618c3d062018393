package ru.sylalio.lanmenix.bdui.impl.presentation

import app.blocks.Block
import app.blocks.CatalogAction

import offers.bdui.BduiOffersViewModel

import ru.sylalio.lanmenix.core.common.model.ButtonType

private class IncrementHandler(
    private val block: Block,
    private val index: Int,
    private val viewModel: BduiOffersViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onAction(
            (block as Block.VerticalOffers).itemsWithLimit[index].run {
                CatalogAction.OnAmountChanged(
                    barcode = id,
                    price = price,
                    newAmount = increment(minBuyAmount),
                    buttonType = ButtonType.BUTTON
                )
            }
        )
    }
}
