/*
 * Holds an optional handler together with one card and one item, and calls the handler with them
 * later, taking no arguments; with a null handler the call does nothing.
 */
package org.koin.generated.DefaultKy

class CardActionCallback(
    private val block: ((ELKInfoCardLong, CardItem) -> Unit)?,
    private val data: ELKInfoCardLong,
    private val item: CardItem,
) : () -> Unit {
    override fun invoke() {
        block?.invoke(data, item)
    }
}
