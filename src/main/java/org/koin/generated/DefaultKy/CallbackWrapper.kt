/*
 * Binds a fixed target to an optional two-argument callback; with a null callback, invoking does
 * nothing.
 */
package org.koin.generated.DefaultKy

class CallbackWrapper(
    private val callback: ((ClickHandler, CardItem) -> Unit)?,
    private val target: ClickHandler
) : (CardItem) -> Unit {

    override fun invoke(cardItem: CardItem) {
        callback?.invoke(target, cardItem)
    }
}
