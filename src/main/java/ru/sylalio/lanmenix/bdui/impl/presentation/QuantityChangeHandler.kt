/*
 * Builds the handler for one offer's amount controls: each call reads the offer at the captured
 * index in the captured block and sends CatalogAction.OnAmountChanged with its id and price to the
 * screen model.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

import callbacks.SuspendFunction3

import app.blocks.Block
import app.blocks.CatalogAction


import ru.sylalio.lanmenix.core.common.model.ButtonType

private class QuantityChangeHandler(
    private val block: Block,
    private val index: Int,
    private val viewModel: BduiScreenModel
) : SuspendFunction3<Int, Boolean, ButtonType, Unit> {
    override fun invoke(amount: Int, positive: Boolean, buttonType: ButtonType) {
        // The block must be a Block.VerticalOffers and index must fall inside itemsWithLimit, or
        // the cast or lookup throws.
        viewModel.onAction(
            (block as Block.VerticalOffers).itemsWithLimit[index].run {
                // A BUTTON tap always increments, whatever positive says; other types follow
                // positive, so (2, false, another type) sends decrement(2).
                CatalogAction.OnAmountChanged(
                    id = id,
                    price = price,
                    amount = if (positive || buttonType == ButtonType.BUTTON)
                        increment(amount)
                    else decrement(amount),
                    buttonType = buttonType
                )
            }
        )
    }
}

/** What the buy button and counter of the offer at [index] do: change its amount in the cart. */
fun onQuantityChanged(block: Block, index: Int, viewModel: BduiScreenModel): SuspendFunction3<Int, Boolean, ButtonType, Unit> =
    QuantityChangeHandler(block, index, viewModel)
