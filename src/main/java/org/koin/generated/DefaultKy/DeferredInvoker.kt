/*
 * Binds a button block and a card item to a callback so it can be fired later with no arguments.
 */
package org.koin.generated.DefaultKy

internal class DeferredInvoker(
    private val callback: ((ItemDataButtonBlock, CardItem) -> Unit)?,
    private val first: ItemDataButtonBlock,
    private val second: CardItem,
) : () -> Unit {
    override fun invoke() {
        // A null callback makes this a no-op.
        this.callback?.invoke(this.first, this.second)
    }
}
