package ru.sylalio.lanmenix.bdui.impl.presentation

import app.blocks.Block
import app.blocks.CatalogAction


import ru.sylalio.lanmenix.core.common.model.ButtonType

private class IncrementHandler(
    private val block: Block,
    private val index: Int,
    private val viewModel: BduiScreenModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onAction(
            (block as Block.VerticalOffers).itemsWithLimit[index].run {
                CatalogAction.OnAmountChanged(
                    id = id,
                    price = price,
                    amount = increment(minBuyAmount),
                    buttonType = ButtonType.BUTTON
                )
            }
        )
    }
}


/** What the buy button's first tap on the offer at [index] does: puts its smallest amount in the cart. */
fun onIncrement(block: Block, index: Int, viewModel: BduiScreenModel): () -> Unit =
    IncrementHandler(block, index, viewModel)
